/*
 * Central UI service. It keeps a class-keyed registry of UiProviders for messages and toasts, and
 * uses a DialogProvider to build alert dialogs wrapped as Single or Maybe sources. Each dialog is
 * shown only when its source is subscribed, and its button and cancel listeners feed that
 * subscriber. Where several listeners can fire, a shared AtomicBoolean lets only the first one
 * through. Selection and handedness dialogs also follow a BehaviorSubject while open, keeping the
 * latest value in a one-slot array and disposing that subscription when the Maybe ends. setService
 * must be called before any dialog method, because the null check throws when the method is
 * called, not on subscription.
 */
package app.screen;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;

import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.rx.DisposableUtils;

import dialog.AlertDialogView;
import app.binding.StringConverter;
import app.binding.ItemData;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import provider.DialogProvider;


import util.MainThreadScheduler;
import util.Result;

public class UiServiceImpl extends ListenerRegistry implements UiService {

    /**
     * Keyed by the Class given to registerProvider. LinkedHashMap keeps registration order, and a
     * second registration under the same class replaces the first.
     */
    private final Map uiProviders;
    /**
     * Null until setService; every dialog-building public method checks it before doing anything.
     */
    private DialogProvider uiService;

    public UiServiceImpl(AppContext context) {
        super(context);
        uiProviders = new LinkedHashMap();
    }


    /**
     * Runs as the body of showMessageAsync's Completable, on the subscribing thread.
     */
    private void showMessageLater(ScreenView view, int resId, String value) {
        showMessageNow(view, resId, value);
    }

    /**
     * Does nothing when no MessageProvider is registered; findUiProvider has already logged the
     * miss.
     */
    public void showMessageNow(ScreenView view, int resId, String value) {
        MessageProvider uiProvider = (MessageProvider) findUiProvider(MessageProvider.class);
        if (null == uiProvider) {
            return;
        }
        uiProvider.showMessage(view, resId, value);
    }

    private void showStringLater(int resId) {
        showStringNow(resId);
    }

    /**
     * Skipped in the same way when no StringNotifier is registered.
     */
    public void showStringNow(int resId) {
        StringNotifier uiProvider = (StringNotifier) findUiProvider(StringNotifier.class);
        if (null == uiProvider) {
            return;
        }
        uiProvider.showStringResource(resId);
    }

    /**
     * Body of showScreenAsync, so it runs once per subscription.
     */
    private void showScreenLater(ScreenView view, ScreenId screenId, Object[] args) {
        showScreenOn(view, screenId, args);
    }

    /**
     * Body of navigateAsync; it runs on the main thread because of that method's subscribeOn.
     */
    private void navigateLater(ScreenId screenId, Object[] args) {
        wtContext.getSettings().startScreen(screenId, args);
    }

    private static void respondTrue(SingleObserver callback) {
        callback.onSuccess(Boolean.TRUE);
    }

    private static void respondFalse(SingleObserver callback) {
        callback.onSuccess(Boolean.FALSE);
    }

    /**
     * Cancel resolves with FALSE, the same value as the negative button.
     */
    private static void respondCancelled(SingleObserver callback) {
        callback.onSuccess(Boolean.FALSE);
    }

    /**
     * The SingleObserver comes from createConfirmDialog, so a new dialog is built for each
     * subscription. Each listener resolves the observer directly.
     */
    private void showConfirmDialog(
            ScreenView view,
            String title,
            String value,
            String positive,
            String negative,
            SingleObserver callback) {
        AlertDialogView.Builder dialog = uiService.createBuilder(view);
        dialog.setTitle(title)
                .setMessage(value)
                .setPositiveButton(positive, () -> respondTrue(callback))
                .setNegativeButton(negative, () -> respondFalse(callback))
                .setOnCancelListener(() -> respondCancelled(callback));
        dialog.build().show();
    }

    @Override
    public void setService(DialogProvider service) {
        uiService = service;
    }

    /**
     * Nothing is shown until subscription; no scheduler is applied, so the string is shown on the
     * subscribing thread.
     */
    @Override
    public Completable createStringAsync(int resId) {
        return Completable.fromRunnable(() -> showStringLater(resId));
    }

    /**
     * The returned lambda is the MaybeSource that Maybe.defer subscribes to, so each subscription
     * opens its own dialog.
     */
    private MaybeSource createMultiChoiceDialog(
            ScreenView view,
            String[] items,
            boolean[] value,
            String title,
            String action) {
        return s -> showMultiChoiceDialog(view, items, value, title, action, s);
    }

    private void showChoiceDialog(
            ScreenView view,
            TextHolder holder,
            String title,
            String value,
            String positive,
            String negative,
            SingleObserver callback) {
        // The text converter registered for TextHolder turns the holder into the strings given to
        // the dialog's input.
        AlertDialogView.Builder dialog = uiService.createBuilder(view);
        StringConverter provider = uiService.getConverter(TextHolder.class);
        String[] items = provider.toStrings(holder);
        // Shared by accept, reject and cancel, so only the first one reaches the observer.
        // Pressing accept and then getting a cancel event still yields a single TRUE.
        AtomicBoolean done = new AtomicBoolean(false);
        dialog.setTitle(title)
                .setMessage(value)
                .setPositiveButton(positive, () -> respondTrueOnce(done, callback))
                .setNegativeButton(negative, () -> respondFalseOnce(done, callback))
                .setInput(provider, new ItemData(items))
                .setOnCancelListener(() -> respondCancelledOnce(done, callback));
        dialog.build().show();
    }

    private void showHandednessDialog(
            AlertDialogView.Builder dialog,
            ViewHost subscriberHost,
            Handedness[] pref,
            Disposable[] subs,
            BehaviorSubject handednessChanges,
            MaybeEmitter callback) {
        // Title and button labels are read from string resources by id.
        dialog.setTitle(wtContext.getString(318))
                .setContentView(subscriberHost);
        dialog.setPositiveButton(wtContext.getString(114),
                () -> emitHandedness(pref, callback))
                .setNegativeButton(wtContext.getString(116),
                () -> completeCancelled(callback));
        dialog.setOnCancelListener(() -> callback.onComplete()).build();
        dialog.build().show();


        // Stored in subs so the doFinally in createHandednessAsync disposes it once the Maybe
        // terminates or is disposed. Each value lands in pref[0] on the main thread.
        subs[0] = handednessChanges.observeOn(MainThreadScheduler.get()).subscribe(h -> captureHandedness(pref,
                        handednessChanges, (Handedness) h),
                err -> AppLogger.logThrowable((Throwable) err));
    }

    private static void disposeHandednessSubscription(Disposable[] subscription) {
        DisposableUtils.dispose(subscription[0]);
    }

    /**
     * With a captured value, onSuccess ends the Maybe and the emitter ignores the onComplete that
     * follows. With none, the Maybe completes empty.
     */
    private static void emitHandedness(Handedness[] pref, MaybeEmitter callback) {
        Handedness handedness = pref[0];

        if (null != handedness) {
            callback.onSuccess(handedness);
        }

        callback.onComplete();
    }

    private static void completeCancelled(MaybeEmitter callback) {
        callback.onComplete();
    }

    /**
     * Stores the subject's current value, read through getValue, in the slot that emitHandedness
     * reads on accept.
     */
    private static void captureHandedness(
            Handedness[] pref,
            BehaviorSubject handednessChanges,
            Handedness h) {
        pref[0] = (Handedness) handednessChanges.getValue();
    }

    private void showMultiChoiceDialog(
            ScreenView view,
            String[] items,
            boolean[] value,
            String title,
            String action,
            MaybeObserver callback) {
        AlertDialogView.Builder dialog = uiService.createBuilder(view);
        AtomicBoolean done = new AtomicBoolean(false);
        // The copy is sized to items, so value needs at least items.length entries or arraycopy
        // throws. The dialog starts from value, but toggles are recorded in the copy, and the copy
        // is what gets emitted.
        boolean[] prefs = new boolean[items.length];
        System.arraycopy(value, 0, prefs, 0, prefs.length);
        dialog.setTitle(title)
                .setPositiveButton(action, () -> respondCheckedOnce(done, callback, prefs))
                .setMultiChoiceItems(items, value, (which, isChecked) -> setChecked(prefs, which, isChecked))
                .setOnCancelListener(() -> completeOnce(done, callback));
        dialog.build().show();
    }

    /**
     * which is the index into items. With value {true, false, false}, checking index 2 makes the
     * emitted array {true, false, true}.
     */
    private static void setChecked(boolean[] prefs, int which, boolean isChecked) {
        prefs[which] = isChecked;
    }

    /**
     * Once an accept has answered, a later cancel is ignored, so the Maybe never gets both a value
     * and an empty completion.
     */
    private static void completeOnce(AtomicBoolean done, MaybeObserver callback) {
        if (done.get()) {
            return;
        }
        callback.onComplete();
        done.set(true);
    }

    /**
     * Emits the whole copied array, including unchanged entries.
     */
    private static void respondCheckedOnce(
            AtomicBoolean done,
            MaybeObserver callback,
            boolean[] prefs) {
        if (done.get()) {
            return;
        }
        callback.onSuccess(prefs);
        done.set(true);
    }

    private static void respondTrueOnce(
            AtomicBoolean done,
            SingleObserver callback) {
        if (done.get()) {
            return;
        }
        callback.onSuccess(Boolean.TRUE);
        done.set(true);
    }

    private static void respondFalseOnce(
            AtomicBoolean done,
            SingleObserver callback) {
        if (done.get()) {
            return;
        }
        callback.onSuccess(Boolean.FALSE);
        done.set(true);
    }

    private static void respondCancelledOnce(
            AtomicBoolean done,
            SingleObserver callback) {
        if (done.get()) {
            return;
        }
        callback.onSuccess(Boolean.FALSE);
        done.set(true);
    }

    /**
     * delay comes after fromRunnable, so the screen opens at subscription and only the completion
     * arrives one second later, on the computation scheduler that delay uses by default.
     */
    @Override
    public Completable showScreenAsync(ScreenView view, ScreenId screenId, Object... args) {
        return Completable
                .fromRunnable(() -> showScreenLater(view, screenId, args))
                .delay(1, TimeUnit.SECONDS);
    }

    @Override
    public Maybe createMultiChoiceAsync(
            ScreenView view,
            String title,
            String action,
            String[] items,
            boolean[] value) {
        // The check runs when this method is called, not on subscription.
        if (null == uiService) {
            throw new RuntimeException("ui service must have ui provider registered!");
        }
        // subscribeOn moves the subscription to the main thread, so the deferred dialog is built
        // and shown there.
        return Maybe.defer(() -> createMultiChoiceDialog(
                view, items, value, title, action))
                .subscribeOn(MainThreadScheduler.get());
    }

    @Override
    public Single createChoiceAsync(
            ScreenView view,
            String title,
            String value,
            TextHolder holder,
            String positive,
            String negative) {
        if (null == uiService) {
            throw new RuntimeException("ui service must have ui provider registered!");
        }
        // No subscribeOn here, so the dialog is built on whichever thread subscribes.
        return Single.defer(() ->
                createChoiceDialog(
                        view, holder,
                        title, value,
                        positive, negative));
    }

    private SingleSource createChoiceDialog(
            ScreenView view,
            TextHolder holder,
            String title,
            String value,
            String positive,
            String negative) {
        return callback -> showChoiceDialog(
                view,
                holder,
                title,
                value,
                positive,
                negative,
                callback);
    }

    @Override
    public void navigateTo(ScreenId screenId, Object... args) {
        wtContext.getSettings().startScreen(screenId, args);
    }

    /**
     * Lookup matches the exact Class key: a ToastNotifier registered under StringNotifier.class is
     * found by StringNotifier.class but not by ToastNotifier.class. The cast throws
     * ClassCastException if the stored provider is not an instance of the key.
     */
    @Override
    public UiProvider findUiProvider(Class providerClass) {
        if (!uiProviders.containsKey(providerClass)) {
            AppLogger.logFor(this, "no ui provider registered for class <%s>", providerClass);
            return null;
        }
        return (UiProvider) providerClass.cast(uiProviders.get(providerClass));
    }

    @Override
    public Completable navigateAsync(ScreenId screenId, Object... args) {
        // The navigation runs on the main thread at subscription, and completion follows one
        // second later.
        return Completable
                .fromRunnable(() -> navigateLater(screenId, args))
                .subscribeOn(MainThreadScheduler.get())
                .delay(1, TimeUnit.SECONDS);
    }

    @Override
    public Single createConfirmAsync(
            ScreenView view,
            String title,
            String value,
            String positive,
            String negative) {
        if (null == uiService) {
            throw new RuntimeException("ui service must have ui provider registered!");
        }
        // Deferred, so each subscription builds and shows its own confirmation dialog.
        return Single.defer(() -> {
            return createConfirmDialog(
                    view,
                    title,
                    value,
                    positive,
                    negative);
        });
    }

    private SingleSource createConfirmDialog(
            ScreenView view,
            String title,
            String value,
            String positive,
            String negative) {
        return callback -> showConfirmDialog(
                view,
                title,
                value,
                positive,
                negative,
                callback);
    }

    @Override
    public void showScreenOn(ScreenView view, ScreenId screenId, Object... args) {
        wtContext.getSettings().startScreenFrom(view, screenId, args);
    }

    @Override
    public void registerProvider(Class providerClass, UiProvider uiProvider) {
        // A later call with the same class overwrites the earlier provider.
        uiProviders.put(providerClass, uiProvider);
    }

    @Override
    public void openLink(String url) {
        wtContext.getSettings().openLink(url);
    }

    @Override
    public Maybe createHandednessAsync(
            ScreenView view,
            BehaviorSubject handednessChanges,
            ViewHost subscriberHost) {
        if (null == uiService) {
            throw new RuntimeException("ui service must have ui provider registered!");
        }
        // The builder is created when this method is called, not on subscription, so subscribing
        // twice to the returned Maybe reuses one builder and the same slots.
        AlertDialogView.Builder dialog = uiService.createBuilder(view);
        // One-element arrays give the lambdas mutable shared slots, since captured locals must be
        // effectively final.
        Disposable[] subs = new Disposable[1];
        subs[0] = null;
        Handedness[] pref = new Handedness[1];
        pref[0] = null;
        return Maybe.create(s -> showHandednessDialog(
                dialog,
                subscriberHost,
                pref,
                subs,
                handednessChanges,
                s))
                .doFinally(() -> disposeHandednessSubscription(subs))
                .subscribeOn(MainThreadScheduler.get());
    }

    @Override
    public Maybe createSelectionAsync(
            ScreenView view,
            BehaviorSubject selectionChanges,
            ViewHost subscriberHost) {
        if (null == uiService) {
            throw new RuntimeException("ui service must have ui provider registered!");
        }
        // As in createHandednessAsync, the builder and slots are shared by every subscription to
        // the returned Maybe.
        AlertDialogView.Builder dialog = uiService.createBuilder(view);
        Disposable[] subs = new Disposable[1];
        subs[0] = null;
        Object[] selected = new Object[1];
        selected[0] = null;
        return Maybe.create(s -> showSelectionDialog(
                dialog,
                subscriberHost,
                selected,
                subs,
                selectionChanges,
                s))
                .doFinally(() -> disposeSelectionSubscription(subs))
                .subscribeOn(MainThreadScheduler.get());
    }

    private void showSelectionDialog(
            AlertDialogView.Builder dialog,
            ViewHost subscriberHost,
            Object[] selected,
            Disposable[] subs,
            BehaviorSubject selectionChanges,
            MaybeEmitter callback) {
        dialog.setTitle(wtContext.getString(313))
                .setContentView(subscriberHost);
        dialog.setPositiveButton(wtContext.getString(114),
                () -> emitSelection(selected, callback))
                .setNegativeButton(wtContext.getString(116),
                () -> completeDismissed(callback));
        dialog.setOnCancelListener(callback::onComplete).build();
        // The built view is kept so the subject subscription can switch its accept button.
        AlertDialogView alert = dialog.build();
        alert.show();
        // accept stays disabled until something is selected
        alert.setAcceptEnabled(false);

        // BehaviorSubject replays its current value on subscribe, so a selection made before the
        // dialog opened enables accept straight away.
        subs[0] = selectionChanges.observeOn(MainThreadScheduler.get()).subscribe(
                value -> captureSelection(alert, selected, (Result) value),
                err -> AppLogger.logThrowable((Throwable) err));
    }

    /**
     * With a selection, the Maybe succeeds and the following onComplete is ignored; otherwise it
     * completes empty.
     */
    private static void emitSelection(Object[] selected, MaybeEmitter callback) {
        Object selection = selected[0];

        if (null != selection) {
            callback.onSuccess(selection);
        }

        callback.onComplete();
    }

    private static void completeDismissed(MaybeEmitter callback) {
        callback.onComplete();
    }

    /**
     * An empty Result disables accept and clears the slot, so deselecting after a selection leaves
     * nothing to emit.
     */
    private static void captureSelection(
            AlertDialogView alert,
            Object[] selected,
            Result value) {
        alert.setAcceptEnabled(value.isPresent());
        selected[0] = (Object) value.orElse(null);
    }

    private static void disposeSelectionSubscription(Disposable[] subscription) {
        DisposableUtils.dispose(subscription[0]);
    }

    @Override
    public Completable showMessageAsync(ScreenView view, int resId, String value) {
        // The message is shown at subscription; only the completion is delayed by 500
        // milliseconds.
        return Completable
                .fromRunnable(() -> showMessageLater(view, resId, value))
                .delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Unlike showMessageAsync this runs at once; it does nothing when no StringNotifier is
     * registered.
     */
    @Override
    public void showToastText(String value) {
        StringNotifier uiProvider = (StringNotifier) findUiProvider(StringNotifier.class);
        if (null == uiProvider) {
            return;
        }
        uiProvider.showMessage(value);
    }

    @Override
    public Maybe showDataAsync(ScreenView view, Class providerClass, String title, Object data) {
        if (null == uiService) {
            throw new RuntimeException("ui service must have ui provider registered!");
        }
        // providerClass picks the converter, which must turn data into strings and back. The
        // builder, converter and strings are made when this method is called, before any
        // subscription.
        AlertDialogView.Builder dialog = uiService.createBuilder(view);
        StringConverter provider = uiService.getConverter(providerClass);
        String[] items = provider.toStrings(data);
        ItemData args= new ItemData(items).withLabel(title);
        return Maybe.create(s -> showDataDialog(dialog, provider,
                args, title, providerClass, s))
                .subscribeOn(MainThreadScheduler.get());
    }

    private void showDataDialog(
            AlertDialogView.Builder dialog,
            StringConverter provider,
            ItemData args,
            String title,
            Class providerClass,
            MaybeEmitter callback) {
        // The input edits the strings held in args, which resolveValue later reads back.
        dialog.setInput(provider, args).setTitle(title);
        dialog.setPositiveButton(wtContext.getString(114),
                        () -> resolveValue(provider, args, callback, providerClass))
                .setNegativeButton(wtContext.getString(116),
                        () ->completeEmpty(callback));
        dialog.setOnCancelListener(callback::onComplete).build();
        dialog.build().show();
    }

    private static void completeEmpty(MaybeEmitter callback) {
        callback.onComplete();
    }

    /**
     * Converts the edited strings back through the converter. A String result is trimmed, so "  42
     * " becomes "42", and this branch runs before the providerClass check. Any other result must
     * be an instance of providerClass, or the Maybe completes empty. Converter exceptions go to
     * onError.
     */
    private static void resolveValue(
            StringConverter provider,
            ItemData holder,
            MaybeEmitter callback,
            Class providerClass) {
        try {
            Object data = provider.fromStrings(holder.values);
            if (data instanceof String) {
                String value = (String) data;
                callback.onSuccess(value.trim());
            } else if (providerClass.isInstance(data)) {
                callback.onSuccess(data);
            } else {
                callback.onComplete();
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
