/*
 * Base screen that follows one project, chosen by the id from its ProjectScoped presenter, between
 * onStart and onStop. A background stream from ProjectService feeds onProjectLoaded on the main
 * thread. It then fetches the project's technique feature in the background and passes the result
 * to onProjectData. Each loaded project is also pushed into projectSubject. That subject is zipped
 * with toolbar menus from eventSubject, so subclasses get onProjectMenu with matching project and
 * menu pairs. onStart creates fresh subjects and subscriptions. onStop disposes the subscriptions,
 * completes the subjects and clears the cached project, so every start cycle begins clean.
 */
package app.screen;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;
import com.draveno.wooltasia.common.context.AppContext;

import app.log.AppLogger;
import app.rx.DisposableUtils;

import color.PaletteRepository;

import io.reactivex.Flowable;
import io.reactivex.MaybeSource;

import options.GridOptionsProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Locale;
import java.util.UUID;

import app.project.SchedulerProvider;

import repository.TechniqueRepository;

import util.MainThreadScheduler;
import util.Pair;

public abstract class ProjectScreen extends ScreenAdapter {

    /**
     * Read from the presenter in onCreate; it stays null before that.
     */
    private UUID projectId;
    protected ProjectService projectService;
    protected PaletteRepository sessionService;
    /**
     * First project seen since the last start, or the one set through applyProject; onStop resets
     * it to null.
     */
    protected Project project = null;
    private Disposable menuDisposable;
    private Disposable projectDisposable;
    /**
     * Toolbar menus waiting to be paired with projects; replaced in onStart and completed in
     * onStop.
     */
    private BehaviorSubject eventSubject = BehaviorSubject.create();
    private BehaviorSubject projectSubject = BehaviorSubject.create();

    public ProjectScreen(AppContext context, ProjectScoped screen) {
        super(context, screen);
    }

    /**
     * onProjectChanged fires only while no project is cached, that is, for the first value after
     * start unless applyProject ran earlier. updateProjectView always gets the cached field, not
     * necessarily value, while projectSubject gets every value.
     */
    private void onProjectLoaded(Project value) {
        if (null == project) {
            project = value;
            onProjectChanged(value);
        }
        updateProjectView(project);
        projectSubject.onNext(value);
    }

    /**
     * Looks up TechniqueRepository on each call and subscribes to it on the background scheduler,
     * off the main-thread doOnNext step before it.
     */
    private MaybeSource fetchProject(Project value) {
        return ((TechniqueRepository) wtContext
                .getService(TechniqueRepository.class))
                .getProjectTechniqueFeature(value)
                .subscribeOn(SchedulerProvider.background());
    }

    private static void initProjectMenu(Pair it) {
        AppLogger.logFor(ProjectScreen.class, "init menu for project");
    }

    /**
     * In the zipped Pair, first is the project and second is the menu.
     */
    private void handleProjectPair(Pair it) {
        onProjectMenu(it.second(), (Project) it.first());
    }

    protected void onProjectData(GridOptionsProvider grid) {
    }

    protected void onProjectMenu(Object menu, Project project) {

    }

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale; a 40 by 60 project logs as
     * "project size 40 × 60". This only replaces the cached project, so onProjectChanged is not
     * called, and a later onProjectLoaded will not call it either.
     */
    public final void applyProject(Project project) {
        Locale locale = Locale.ENGLISH;
        String format = "project size %d × %d";
        Object[] args = new Object[] { project.getSizeX(), project.getSizeY() };
        AppLogger.logDebug(String.format(locale, format, args));
        this.project = project;
    }

    public abstract void updateProjectView(Project project);

    public abstract void onProjectChanged(Project project);

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter must be a ProjectScoped, or this cast throws ClassCastException.
        projectId = ((ProjectScoped) presenter).getProjectId();
        projectService = (ProjectService) wtContext.getService(ProjectService.class);
        sessionService = (PaletteRepository) wtContext.getService(PaletteRepository.class);
    }

    public UUID getProjectId() {
        return projectId;
    }

    @Override
    public void onPrepareToolbarMenu(Object menu) {
        super.onPrepareToolbarMenu(menu);
        // RxJava 2 subjects reject null in onNext with a NullPointerException, so null menus are
        // dropped.
        if (null != menu) {
            eventSubject.onNext(menu);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A completed BehaviorSubject cannot emit again, so each start needs new subjects before
        // it subscribes to them.
        eventSubject = BehaviorSubject.create();
        projectSubject = BehaviorSubject.create();

        projectDisposable = subscribeProjectLoad();
        menuDisposable = subscribeProjectEvents();
    }

    @Override
    public void onStop() {
        super.onStop();

        DisposableUtils.disposeAll(
                projectDisposable,
                menuDisposable);

        // Completing the subjects ends the zip and any projectEvents subscribers.
        projectSubject.onComplete();
        eventSubject.onComplete();

        // Clearing the cache makes the first project after the next start count as a change again.
        project = null;
    }

    private Disposable subscribeProjectLoad() {
        // Each emission from ProjectService goes to onProjectLoaded on the main thread before the
        // feature fetch. An error, including one from fetching, is logged and ends this stream
        // until the next onStart.
        return projectService
                .observeProjectChanges(projectId)
                .observeOn(MainThreadScheduler.get())
                .doOnNext(p -> onProjectLoaded((Project) p))
                .flatMapMaybe(p -> fetchProject((Project) p))
                .observeOn(MainThreadScheduler.get())
                .subscribe(grid -> onProjectData((GridOptionsProvider) grid), e -> AppLogger.logThrowable((Throwable) e));
    }

    private Disposable subscribeProjectEvents() {
        // zipWith pairs the nth project with the nth menu. If two projects arrive before one menu,
        // the menu pairs with the first project, and the second project waits for the next menu.
        return projectSubject
                .zipWith(eventSubject, (project, menu) -> new Pair(project, menu))
                .subscribeOn(SchedulerProvider.background())
                .doOnNext(pair -> initProjectMenu((Pair) pair))
                .observeOn(MainThreadScheduler.get())
                .subscribe(pair -> handleProjectPair((Pair) pair), e -> AppLogger.logThrowable((Throwable) e));
    }

    /**
     * The Flowable is bound to the current subject, which onStart replaces, so it should be
     * obtained after onStart. LATEST hands a slow consumer only the newest project.
     */
    protected Flowable projectEvents() {
        return projectSubject.toFlowable(BackpressureStrategy.LATEST);
    }

}
