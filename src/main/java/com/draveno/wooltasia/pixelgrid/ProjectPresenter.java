package com.draveno.wooltasia.pixelgrid;

import app.log.AppLogger;
import app.presenter.BasePresenter;
import app.rx.DisposableUtils;
import app.statistics.StatisticsStore;
import app.statistics.TimeEstimator;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import java.io.IOException;

/**
 * This base presenter follows a project stream supplied by subclasses. It opens time statistics
 * for the first project it receives.
 */
public abstract class ProjectPresenter
        extends BasePresenter {
    protected final AppContext context;
    protected Project project;
    private io.reactivex.disposables.b_2 eventSubscription;
    private io.reactivex.disposables.b_2 loadSubscription;

    ProjectPresenter(AppContext appContext) {
        this.context = appContext;
    }

    /**
     * Statistics are opened for the project's id before the session begins.
     */
    private void showStatistics(Project project) {
        StatisticsStore store = context.getComponent(TimeEstimator.class);
        store.openStatistics(project.getId());
        store.beginSession();
    }

    private g6.e_2 showStatisticsTask(Project project) {
        return g6.a_2.x(() -> showStatistics(project));
    }

    private static void doNothing() {

    }

    /**
     * Failures while opening statistics are printed and logged but not rethrown.
     */
    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
        AppLogger.logThrowableWithTag("open statistics", throwable);
    }

    /**
     * The session is ended while statistics are still open, and only then are they closed.
     */
    private void reloadStatistics() throws IOException {
        StatisticsStore store = context.getComponent(TimeEstimator.class);
        store.endSession();
        store.closeStatistics();
    }

    private g6.e_2 reloadStatisticsTask() {
        return g6.a_2.x(() -> reloadStatistics());
    }

    private static void doNothingOnComplete() {

    }

    private static void ignoreError(Throwable throwable) {

    }

    /**
     * Subclasses supply the projects; each emitted item is passed to setProject.
     */
    protected abstract g6.h_2 getProjectStream();

    private void setProject(Project project) {
        // Statistics are opened only for the first project seen, and later projects just replace
        // the reference. A null item leaves the field null, so the next item is treated as the
        // first again.
        if (this.project == null) {
            startStatisticsLoad(project);
        }

        this.project = project;
    }

    @Override
    public void dispose() {
        super.dispose();
        AppLogger.logFor(this, "dispose");
        // Both subscriptions are released here. pause releases only the event subscription.
        DisposableUtils.disposeAll(eventSubscription, loadSubscription);
    }

    @Override
    public void resume() {
        super.resume();
        AppLogger.logFor(this, "resume");
        eventSubscription = getProjectStream().l0((item) -> setProject((Project) item),
                (throwable) -> AppLogger.logThrowable((Throwable) throwable));
    }

    @Override
    public void pause() {
        super.pause();
        AppLogger.logFor(this, "pause");
        DisposableUtils.dispose(eventSubscription);
    }

    /**
     * A null project is ignored.
     */
    void startStatisticsLoad(Project project) {
        if (project == null) {
            return;
        }

        loadSubscription = g6.a_2.n(() -> showStatisticsTask(project)).G(p6.a_2.c()).E(() -> doNothing(), throwable -> logError(
                throwable));
    }

    void restartStatisticsLoad(Project project) {
        if (project == null) {
            return;
        }

        // Any pending task is disposed first so that only one statistics task is held at a time.
        // Errors from this task are discarded.
        DisposableUtils.dispose(loadSubscription);
        loadSubscription = g6.a_2.n(() -> reloadStatisticsTask()).G(p6.a_2.c()).E(() -> doNothingOnComplete(), throwable -> ignoreError(
                throwable));
    }

    @Override
    public void create() {
        AppLogger.logFor(this, "create");
        eventSubscription = getProjectStream().l0((item) -> setProject((Project) item),
                (throwable) -> AppLogger.logThrowable((Throwable) throwable));
    }
}
