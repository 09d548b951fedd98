/*
 * Tracks the current project from a stream that the subclass supplies and opens a statistics
 * session for it on the IO scheduler. create and resume subscribe to getProjectStream. pause drops
 * that subscription, and dispose drops both it and any statistics task. Only the first non-null
 * project starts the load; later items just replace the field, and restartStatisticsLoad ends and
 * closes the session instead of opening one.
 */
package com.draveno.wooltasia.pixelgrid;

import app.log.AppLogger;
import app.presenter.BasePresenter;
import app.rx.DisposableUtils;
import app.statistics.StatisticsStore;
import app.statistics.TimeEstimator;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public abstract class ProjectPresenter
        extends BasePresenter {
    protected final AppContext context;
    /**
     * Stays null until the stream delivers its first project; setProject uses that null as the
     * signal to start statistics.
     */
    protected Project project;
    private Disposable eventSubscription;
    private Disposable loadSubscription;

    ProjectPresenter(AppContext appContext) {
        this.context = appContext;
    }

    /**
     * Runs on the IO thread through startStatisticsLoad. The statistics are keyed by the project
     * id, and the session begins only after they are opened.
     */
    private void showStatistics(Project project) {
        StatisticsStore store = context.getService(TimeEstimator.class);
        store.openStatistics(project.getId());
        store.beginSession();
    }

    private CompletableSource showStatisticsTask(Project project) {
        return Completable.fromAction(() -> showStatistics(project));
    }

    private static void doNothing() {

    }

    /**
     * Errors from opening statistics are printed and logged. The close path in
     * restartStatisticsLoad uses ignoreError instead, so its failures leave no trace.
     */
    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
        AppLogger.logThrowableWithTag("open statistics", throwable);
    }

    private void reloadStatistics() throws IOException {
        StatisticsStore store = context.getService(TimeEstimator.class);
        store.endSession();
        store.closeStatistics();
    }

    private CompletableSource reloadStatisticsTask() {
        return Completable.fromAction(() -> reloadStatistics());
    }

    private static void doNothingOnComplete() {

    }

    private static void ignoreError(Throwable throwable) {

    }

    protected abstract Flowable getProjectStream();

    private void setProject(Project project) {
        // If a null item arrives first, the field stays null, so the next non-null project still
        // starts the load.
        if (this.project == null) {
            startStatisticsLoad(project);
        }

        this.project = project;
    }

    @Override
    public void dispose() {
        super.dispose();
        AppLogger.logFor(this, "dispose");
        DisposableUtils.disposeAll(eventSubscription, loadSubscription);
    }

    @Override
    public void resume() {
        super.resume();
        AppLogger.logFor(this, "resume");
        eventSubscription = getProjectStream().subscribe((item) -> setProject((Project) item),
                (throwable) -> AppLogger.logThrowable((Throwable) throwable));
    }

    @Override
    public void pause() {
        super.pause();
        AppLogger.logFor(this, "pause");
        DisposableUtils.dispose(eventSubscription);
    }

    void startStatisticsLoad(Project project) {
        if (project == null) {
            return;
        }

        // defer builds the task only on subscription, so opening the statistics happens on
        // Schedulers.io() rather than on the caller's thread. The handle is kept so that dispose
        // or a restart can cancel it.
        loadSubscription = Completable.defer(() -> showStatisticsTask(project)).subscribeOn(Schedulers.io()).subscribe(() -> doNothing(), throwable -> logError(
                throwable));
    }

    void restartStatisticsLoad(Project project) {
        if (project == null) {
            return;
        }

        // A still-pending open is cancelled before the close is scheduled. The project argument is
        // only checked for null.
        DisposableUtils.dispose(loadSubscription);
        loadSubscription = Completable.defer(() -> reloadStatisticsTask()).subscribeOn(Schedulers.io()).subscribe(() -> doNothingOnComplete(), throwable -> ignoreError(
                throwable));
    }

    @Override
    public void create() {
        AppLogger.logFor(this, "create");
        eventSubscription = getProjectStream().subscribe((item) -> setProject((Project) item),
                (throwable) -> AppLogger.logThrowable((Throwable) throwable));
    }
}
