/*
 * Drives one booklet page. onCreate reads the sample id from the view and rejects null.
 * onPostCreate creates the detail adapter and SampleDetailModel, then loads the sample on the io
 * scheduler. When the sample arrives on the main thread, showSample fills the page, sets the sync
 * text, routes the sample's position stream through the model into the adapter, and requests a
 * project whose result list goes to setSamples. Delete requests from the page or from the position
 * stream go to the list view's deleteSample. onDestroy disposes all four subscriptions.
 */
package app.elvelio;

import util.MainThreadScheduler;
import app.log.AppLogger;
import app.log.Formatter;
import app.rx.DisposableUtils;
import app.screen.BaseView;
import app.screen.ScreenAdapter;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.samples.SampleStore;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.joda.time.Instant;

public class ElveLioPagePresenter extends ScreenAdapter implements BaseView {
    private Disposable loadDisposable;
    private Disposable sampleDisposable;
    private Disposable projectDisposable;
    private Disposable saveDisposable;
    private SampleDetailModel detailModel;
    private SampleDetailListView detailAdapter;
    private UUID sampleId;

    public ElveLioPagePresenter(AppContext context, ElveLioPageView view) {
        super(context, view);
    }

    private void showSample(Sample sample) {
        ((ElveLioPageView)presenter).showSample(sample);
        // The sync text is shown only for a sync instant strictly after the epoch (Instant(0)); a
        // null or epoch value clears the text by passing null.
        if (sample.getLastSynced() != null && sample.getLastSynced().isAfter(new Instant(0))) {
            ((ElveLioPageView)presenter).setSyncedText(wtContext.getString(18,
                wtContext.getService(Formatter.class).formatDateTime(sample.getLastSynced())));
        } else {
            ((ElveLioPageView)presenter).setSyncedText(null);
        }
        // The stream gets this::deleteCurrentSample as its delete callback, and
        // onBackpressureLatest keeps only the newest item when downstream lags. The model runs on
        // the computation scheduler, and its result reaches the adapter's consumer on the main
        // thread.
        sampleDisposable = wtContext.getService(SampleStore.class).updateSamplePosition(sample,
                ((ElveLioPageView)presenter).getPageNumber(),
                ((ElveLioPageView)presenter).getPageCount(),
                this::deleteCurrentSample)
                .onBackpressureLatest()
                .observeOn(Schedulers.computation())
                .compose(detailModel)
                .observeOn(MainThreadScheduler.get())
                .subscribe(detailAdapter.getResult(), error -> AppLogger.logThrowable((Throwable) error));

        createProject(sample);
    }

    private void onDeleteRequested(Object obj) {
        ((ElveLioPageView)presenter).getListView().deleteSample(sampleId);
    }

    private void deleteCurrentSample() {
        ((ElveLioPageView)presenter).getListView().deleteSample(sampleId);
    }

    private void createProject(Sample sample) {
        projectDisposable = wtContext.getService(ProjectService.class).createProjectFromSample(sample)
                .observeOn(MainThreadScheduler.get())
                .subscribe(samples -> ((ElveLioPageView)presenter).setSamples((List) samples), error -> AppLogger.logThrowable((Throwable) error));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sampleId = ((ElveLioPageView)presenter).getSampleId();
        if (sampleId == null) {
            throw new RuntimeException("sample id must not be null!");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DisposableUtils.disposeAll(loadDisposable, sampleDisposable, projectDisposable, saveDisposable);
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();

        // Both are created before the load is subscribed, because showSample uses them.
        detailAdapter = ((ElveLioPageView)presenter).createDetailAdapter();
        detailModel = new SampleDetailModel();

        ((ElveLioPageView)presenter).setDeleteCallback(this::onDeleteRequested);

        loadDisposable = wtContext.getService(SampleStore.class).loadSample(sampleId)
            .subscribeOn(Schedulers.io())
            .delay(20, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
            .subscribe(this::showSample, AppLogger::logThrowable);
    }
}
