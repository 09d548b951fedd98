/*
 * Drives the projects screen through a MyProjectsView, reached by casting the inherited presenter
 * field. onCreate builds the stream transformer and the technique controller, starts loading app
 * data and subscribes to banners. When the app data completes, the legacy flag decides the FAB and
 * the subtitle. onResume opens the navigation, merged tile-and-project, user, empty-state and
 * terms subscriptions; onStop disposes them, while the settings subscription lasts until
 * onDestroy. loadProjectScreen opens the technique screen for a project without a technique, and
 * otherwise goes straight to the summary.
 */
package com.draveno.wooltasia.myprojects;

import app.menu.MenuUpdater;

import app.screen.ProjectDataSource;
import app.screen.ScreenAdapter;
import app.screen.UiService;

import app.changes.ModelUpdates;
import app.log.AppLogger;
import app.log.ObservableHelper;
import app.project.ProjectDatabase;
import app.rx.DisposableUtils;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.project.model.ProjectViewModel;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.user.UserService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;
import util.Result;

import app.project.SchedulerProvider;

import repository.AppDataSource;
import repository.PaletteRepository;

import app.session.SessionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Projects view presenter implementation.
 */

public class ProjectsPresenterImpl extends ScreenAdapter implements ProjectsPresenter {

    private Disposable settingsDisposable;
    private Disposable projectsDisposable;
    private Disposable userDisposable;
    private Disposable loadingDisposable;
    private Disposable navigationDisposable;
    private Disposable termsDisposable;
    private Disposable bannersDisposable;

    /**
     * Set when a project view is opened; a non-null value tells onStop to dismiss the overlay.
     */
    private MyProjectsView2 view;
    private ProjectSubscriptionController techniqueController;
    /**
     * Stays false until app data has loaded and loadLegacyFlag runs.
     */
    private boolean legacyMode = false;
    /**
     * Used as a stream transformer via compose in the merged tile-and-project stream; it must
     * exist before onResume subscribes that stream.
     */
    private ProjectDatabase handicraftsTimer;

    public ProjectsPresenterImpl(AppContext context, MyProjectsView myProjectsView) {
        super(context, myProjectsView);
    }

    /**
     * The argument is true when the project list is non-empty: true hides the empty state, false
     * shows it, and loading is hidden in both cases.
     */
    private void applyLoadingState(Boolean isLoading) {

        if (isLoading)
            ((MyProjectsView) presenter).hideEmptyState();

        if (!isLoading)
            ((MyProjectsView) presenter).showEmptyState();

        ((MyProjectsView) presenter).hideLoading();
    }

    /**
     * Returns a new list with lhs first and then rhs, and changes neither input; for example 2
     * tiles and 3 projects give 5 items, tiles first.
     */
    private static List mergeLists(List lhs, List rhs) {

        List merged = new ArrayList<>();

        merged.addAll(lhs);
        merged.addAll(rhs);

        return merged;
    }

    /**
     * Each emission of the merged stream turns off the loading indicator that
     * loadProjectsForScreenshots switched on.
     */
    private void onUpdates(ModelUpdates o) {
        ((MyProjectsView) presenter).setLoading(false);
    }

    private static void logLoadError(Throwable throwable) {
        AppLogger.logFor(ProjectsPresenterImpl.class, "error: " + throwable);
    }

    private void markScreenshotsLoaded() {
        ((MyProjectsView) presenter).showError("projects_loaded_for_screenshots", true);
    }

    /**
     * An empty result sets the header text to null.
     */
    private void onUserLoaded(Result<String> user) {

        ((MyProjectsView) presenter).setHeaderText(user.orElse(null));
        ((MyProjectsView) presenter).hideLoading();
    }

    private void onLoadError(Throwable throwable) {

        ((MyProjectsView) presenter).showActionSnackbar(wtContext.getString(13),
                wtContext.getString(32));

        AppLogger.logThrowableFor(ProjectsPresenterImpl.class, throwable);
    }

    /**
     * Runs at subscription time, before app data arrives: the FAB is disabled and hidden while
     * loading.
     */
    private void onLoadingStarted(Disposable d) {

        ((MyProjectsView) presenter).setFabEnabled(false);
        ((MyProjectsView) presenter).hideFab();
        ((MyProjectsView) presenter).showErrorSnackbar(wtContext.getString(12));
    }

    private void loadLegacyFlag() {

        // A feature value that is not a Boolean makes this cast throw ClassCastException.
        Boolean legacyProjects = (Boolean)
                wtContext.getService(AppDataSource.class)
                        .getFeatures()
                        .get("legacyNewProjects");

        // Only an exact Boolean.FALSE turns legacy mode on; a missing entry (null) or TRUE leaves
        // it off. Legacy mode then hides the error view, picks the other subtitle string and stops
        // showAddButton from showing the FAB again.
        legacyMode = Boolean.FALSE.equals(legacyProjects);

        ((MyProjectsView) presenter).setErrorVisible(!legacyMode);

        ((MyProjectsView) presenter).setSubtitle(wtContext.getString(
                legacyMode ?
                        161 :
                        160
        ));

        ((MyProjectsView) presenter).showSnackbar(wtContext.getString(14),
                wtContext.getString(33));
    }

    private void observeProjects() {

        // The health check must complete before the app data subject is followed. Only the latest
        // item is kept under backpressure, and each one is cast to PaletteRepository and mapped to
        // its banners. Work runs on the background scheduler and results arrive on the main
        // thread.
        Flowable<List> banners = wtContext.getService(AppDataSource.class)
                .checkHealth()
                .andThen(wtContext.getService(AppDataSource.class).getAppDataSubject())
                .toFlowable(BackpressureStrategy.LATEST)
                .map(data -> ((PaletteRepository) data).getBanners())
                .subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get());

        bannersDisposable = banners
                .subscribe(
                        ((MyProjectsView) presenter)::setInfoBanners,
                        AppLogger::logThrowable
                );
    }

    private void observeUser() {
        // The empty state shows while the project list holds no project.
        DisposableUtils.dispose(loadingDisposable);
        loadingDisposable = wtContext.getService(ProjectService.class).observeProjects()
                .map(projects -> !((List) projects).isEmpty())
                .observeOn(MainThreadScheduler.get())
                .subscribe(
                        loading -> applyLoadingState((Boolean) loading),
                        error -> AppLogger.logThrowable((Throwable) error)
                );
    }

    private void loadProjectsForScreenshots() {

        // If the previous subscription is still live, this returns at once and skips the user load
        // below as well; onStop disposes it, so each resume after a stop subscribes again.
        if (DisposableUtils.isNotDisposed(projectsDisposable))
            return;

        ((MyProjectsView) presenter).setLoading(true);

        // combineLatest emits only after both tiles and projects have emitted once, then re-merges
        // on every later emission from either. onBackpressureLatest before each thread hop drops
        // stale merged lists. Results go to the technique controller's result consumer, and
        // completion posts the loaded marker.
        projectsDisposable = Flowable.combineLatest(
                wtContext.getService(AppDataSource.class)
                        .observeTiles(),
                wtContext.getService(ProjectService.class)
                        .observeProjects(),
                ProjectsPresenterImpl::mergeLists
        )
                .onBackpressureLatest()
                .observeOn(SchedulerProvider.processing())
                .compose(handicraftsTimer)
                .onBackpressureLatest()
                .observeOn(MainThreadScheduler.get())
                .compose(
                        ObservableHelper.doOnEach(updates -> onUpdates((ModelUpdates) updates))
                )
                .subscribe(
                        techniqueController.getResult(),
                        error -> logLoadError((Throwable) error),
                        this::markScreenshotsLoaded
                );

        userDisposable = wtContext.getService(UserService.class)
                .loadUser()
                .subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(
                        this::onUserLoaded,
                        AppLogger::logThrowable
                );
    }

    private void loadNavigationDrawer() {

        // When no menu presenter is available, this logs and returns before disposing, so any
        // earlier navigation subscription stays in place.
        MenuUpdater adapter = ((MyProjectsView) presenter).createMenuPresenter();

        if (adapter == null) {

            AppLogger.logFor(this, "need to improve navigation drawer adapter handling");

            return;
        }

        ProjectDataSource navigationSource = wtContext.getService(ProjectDataSource.class);

        DisposableUtils.dispose(navigationDisposable);

        navigationDisposable = navigationSource.getProjectDataFlow()
                .subscribe(
                        adapter.asListener()::onResult,
                        error -> AppLogger.logThrowable((Throwable) error)
                );
    }

    private void showTechniqueMenu(Project project) {

        AppLogger.logFor(this, "show valtanex techniques menu");

        // The assignment is a side effect that records the opened view, so onStop can dismiss its
        // overlay; the view's adapter must be a TechniqueSelectPresenter or the cast throws.
        TechniqueSelectPresenter adapter =
                (TechniqueSelectPresenter) (view = ((MyProjectsView) presenter).openProject(project))
                        .getViewAdapter();
        adapter.onValtanexChosen(project.getValtanex());
    }

    private CompletableSource createTechniqueScreen(Project p) {
        // The screen is opened only when the returned Completable is subscribed, as part of the
        // loadProjectScreen chain.
        return Completable.fromAction(() -> showTechniqueMenu(p));
    }

    /*
     *  PublicApi
     */

    @Override
    public void subscribeSettings() {

        // The earlier subscription is disposed first so repeated calls do not stack app-data
        // loads.
        DisposableUtils.dispose(settingsDisposable);

        settingsDisposable = wtContext.getService(AppDataSource.class)
                .loadAppData()
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(this::onLoadingStarted)
                .subscribe(
                        this::loadLegacyFlag,
                        this::onLoadError
                );
    }

    @Override
    public void showAddButton() {

        ((MyProjectsView) presenter).setFabEnabled(true);

        // The FAB is always enabled, but it is shown again only outside legacy mode.
        if (!legacyMode)
            ((MyProjectsView) presenter).showFabAgain();
    }

    @Override
    public Completable loadProjectScreen(ProjectViewModel vm) {

        UUID id = vm.getProjectId();

        // A project with no technique yet is loaded by id and gets the technique screen, opened on
        // the main thread; a project that has one goes straight to the summary with the same id.
        if (vm.getValtanexTechnique() == null) {

            return wtContext.getService(ProjectService.class)
                    .getViewModelById(id)
                    .observeOn(MainThreadScheduler.get())
                    .flatMapCompletable(project -> createTechniqueScreen((Project) project));
        } else {

            return wtContext.getService(UiService.class)
                    .navigateAsync(ScreenId.SUMMARY, id);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The order matters: the transformer and the started controller must exist before onResume
        // subscribes the merged stream that uses both.
        handicraftsTimer = new ProjectDatabase();
        techniqueController = ((MyProjectsView) presenter).createProjectPresenter(wtContext);
        techniqueController.start();

        subscribeSettings();

        observeProjects();
    }

    @Override
    public void clearTechniqueSelection() {

        // Opens the project view with no project, keeps it so onStop dismisses it, and shows its
        // empty state.
        view = ((MyProjectsView) presenter).openProject(null);
        view.showEmptyState();

        ((MyProjectsView) presenter).setFabEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Settings are disposed only here, not in onStop, so an app-data load keeps running across
        // stop and restart.
        DisposableUtils.dispose(settingsDisposable);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Stops the technique controller and subscribes to banners again, since onStop disposed
        // that subscription.
        techniqueController.stop();

        observeProjects();
    }

    @Override
    public void onResume() {
        super.onResume();

        loadNavigationDrawer();

        loadProjectsForScreenshots();

        observeUser();

        ((MyProjectsView) presenter).setFabEnabled(true);

        // Disposed before resubscribing so repeated resumes keep at most one terms subscription.
        DisposableUtils.dispose(termsDisposable);
        termsDisposable = wtContext.getService(UserService.class)
                .loadTerms()
                .subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(
                        ((MyProjectsView) presenter)::setNavTint,
                        AppLogger::logThrowable
                );

        wtContext
                .getService(SessionListener.class)
                .refresh();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Every subscription opened in onResume and the banner subscription end here; settings are
        // left for onDestroy.
        DisposableUtils.disposeAll(termsDisposable, navigationDisposable, projectsDisposable,
                userDisposable, loadingDisposable, bannersDisposable);

        // Closes the overlay of any project view opened via showTechniqueMenu or
        // clearTechniqueSelection, and drops the reference.
        if (view != null) {

            ((MyProjectsView) presenter).dismissOverlay();
            view = null;
        }
    }

    @Override
    public void showMenu() {
        ((MyProjectsView) presenter).pickImage();
    }
}
