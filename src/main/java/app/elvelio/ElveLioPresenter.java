/*
 * Presenter for the booklet list. onCreate loads pending samples on io and hands them to the view
 * on the main thread, and observeSamples forwards each newly emitted sample to onSampleAdded.
 * deleteSample asks the user to confirm; on a true answer it deletes on io and then reports
 * onSampleDeleted. Each flow keeps one Disposable, and onDestroy disposes all three.
 */
package app.elvelio;

import util.MainThreadScheduler;
import app.log.AppLogger;
import app.rx.DisposableUtils;
import app.screen.ScreenAdapter;
import app.screen.ScreenView;
import app.screen.UiService;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SampleStore;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;

public class ElveLioPresenter extends ScreenAdapter implements SampleDetailView {
    private Disposable pendingSubscription;
    private Disposable deleteSubscription;
    private Disposable observeSubscription;

    public ElveLioPresenter(AppContext context, ElveLioListView view) {
        super(context, view);
    }

    private void setSamples(final List samples) {
        // samples must be non-null, since its size is logged before the list is handed to the
        // view.
        AppLogger.logFor(this, "set %d samples", samples.size());
        ((ElveLioListView)presenter).onSamplesLoaded(samples);
    }

    private static boolean asBoolean(Boolean value) {
        // A null confirmation result would throw NullPointerException when unboxed here.
        return value;
    }

    private CompletableSource deleteSampleIfConfirmed(UUID id, Boolean result) {
        // The filter in deleteSample passes only true, so result is always true when this runs.
        return wtContext.getService(SampleStore.class).deleteSample(id)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnComplete(() -> notifySampleDeleted(id));
    }

    private void notifySampleDeleted(UUID id) {
        ((ElveLioListView)presenter).onSampleDeleted(id);
    }

    private void notifySampleAdded(Sample sample) {
        ((ElveLioListView)presenter).onSampleAdded(sample);
    }

    private static void doNothing() {
    }

    @Override
    public void observeSamples(ScreenView source) {
        // A second call while the store subscription is live is ignored, so each sample is not
        // added twice.
        if (DisposableUtils.isNotDisposed(observeSubscription)) {
            // already observing, one subscription is enough.
            return;
        }
        observeSubscription = wtContext.getService(SampleStore.class).observe(source)
            .subscribe(this::notifySampleAdded, AppLogger::logThrowable);
    }

    @Override
    public void deleteSample(UUID id) {
        // Requests are dropped while the previous confirm-and-delete subscription is not disposed.
        if (DisposableUtils.isNotDisposed(deleteSubscription)) {
            // deletion already in progress. ignore further delete requests.
            return;
        }
        deleteSubscription = wtContext.getService(UiService.class).createConfirmAsync((ScreenView)presenter,
            wtContext.getString(215),
            wtContext.getString(216),
            wtContext.getString(217),
            wtContext.getString(218))
            .filter(result -> asBoolean((Boolean) result))
            .flatMapCompletable(decision -> deleteSampleIfConfirmed(id, (Boolean) decision))
            .subscribe(() -> doNothing(), AppLogger::logThrowable);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        pendingSubscription = wtContext.getService(SampleStore.class).getPendingSamples()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(this::setSamples, AppLogger::logThrowable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DisposableUtils.disposeAll(pendingSubscription, observeSubscription, deleteSubscription);
    }
}
