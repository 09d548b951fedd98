/*
 * Contract for the app's UI service. It keeps a class-keyed registry of UiProviders, navigates
 * between screens and opens links. It also returns RxJava sources wrapping dialogs for
 * confirmation, text choice, multi-choice, selection, handedness and typed data entry. The async
 * variants only do their work once subscribed.
 */
package app.screen;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.ui.ScreenId;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;

import provider.DialogProvider;

public interface UiService extends ResultListener {

    /**
     * Providers are keyed by class, and findUiProvider needs the same key. Register under the
     * abstract type callers ask for, such as MessageProvider or StringNotifier.
     */
    void registerProvider(Class providerClass, UiProvider namedProvider);

    /**
     * Dialog methods need this set first; the implementation throws RuntimeException at call time
     * without it.
     */
    void setService(DialogProvider dialogService);

    UiProvider findUiProvider(Class providerClass);

    Completable createStringAsync(int resId);

    Completable showScreenAsync(ScreenView view, ScreenId screenId, Object... args);

    void showScreenOn(ScreenView view, ScreenId screenId, Object... args);

    Completable navigateAsync(ScreenId screenId, Object... args);

    void navigateTo(ScreenId screenId, Object... args);

    /**
     * Emits the checked states on accept and completes empty on cancel.
     */
    Maybe createMultiChoiceAsync(
            ScreenView view,
            String title,
            String accept,
            String[] items,
            boolean[] preferences);

    /**
     * Resolves TRUE for the positive button, and FALSE for the negative button or cancel.
     */
    Single createConfirmAsync(
            ScreenView view,
            String title,
            String value,
            String positive,
            String negative);

    Single createChoiceAsync(
            ScreenView screenView,
            String title,
            String value,
            TextHolder holder,
            String positive,
            String negative);

    void openLink(String url);

    /**
     * The subject feeds the current selection into the dialog; the Maybe emits it only on accept.
     */
    Maybe createSelectionAsync(
            ScreenView view,
            BehaviorSubject handednessChanges,
            ViewHost subscriberHost);

    Maybe createHandednessAsync(
            ScreenView view,
            BehaviorSubject selectionChanges,
            ViewHost subscriberHost);

    /**
     * The message is shown on subscription; completion comes half a second later.
     */
    Completable showMessageAsync(ScreenView view, int resourceId, String value);

    void showToastText(String value);

    Maybe showDataAsync(ScreenView view, Class providerClass, String title, Object data);
}
