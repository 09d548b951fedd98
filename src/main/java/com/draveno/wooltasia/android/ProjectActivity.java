package com.draveno.wooltasia.android;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.log.AppLogger;
import app.rx.DisposableUtils;

import repository.TechniqueRepository;

import color.PaletteRepository;

import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectService;

import options.GridOptionsProvider;

import io.reactivex.Maybe;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Locale;
import java.util.UUID;

import util.MainThreadScheduler;

import app.project.SchedulerProvider;

/**
 * Subclasses get the project from the project service in two stages: onProjectLoaded once, then
 * onProjectUpdated and onDataLoaded for each change while started.
 */
public abstract class ProjectActivity extends BaseActivity
{
    private Disposable subscription;
    private UUID projectId;

    protected Project project = null;
    /**
     * Replaced in onStart and completed in onStop, so each start/stop cycle has its own instance.
     */
    private BehaviorSubject<Project> projectSubject = BehaviorSubject.create();
    protected ProjectService projectService;
    protected PaletteRepository settings;

    /**
     * Only the first project seen while the field is null goes through onProjectLoaded;
     * onProjectUpdated runs for every project handled.
     */
    private void handleProject(final Project p) {
        if (project == null) {
            project = p;
            onProjectLoaded(p);
        }

        project = p;
        onProjectUpdated(project);

        projectSubject.onNext(p);
    }

    private Maybe fetchProjectData(final Project p) {
        return screenFactory.getService(TechniqueRepository.class)
                .getProjectTechniqueFeature(p)
                .subscribeOn(SchedulerProvider.background());
    }

    /**
     *  observes changes of the project
     * */
    private void loadProject() {
        // Each project reaches handleProject before fetchProjectData maps it to its grid data.
        // Errors are only logged. The previous subscription is disposed before it is replaced.
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = projectService.observeProjectChanges(projectId)
                .observeOn(MainThreadScheduler.get())
                .doOnNext(p -> this.handleProject((Project) p))
                .flatMapMaybe(p -> this.fetchProjectData((Project) p))
                .observeOn(MainThreadScheduler.get()) // connect project with its data
                .subscribe(data -> onDataLoaded((GridOptionsProvider) data),
                        t -> AppLogger.logThrowable((Throwable) t));
    }

    /**
     *  called every time the project gets updated
     * */
    protected void onProjectUpdated(Project p) {
        supportInvalidateOptionsMenu();
    }

    /**
     *  called when a project and its associated grid data is loaded
     * */
    protected void onDataLoaded(GridOptionsProvider data) {

    }

    /**
     * called when a project is passed initially. the grid data might not have been loaded yet.
     * when the data was loaded, onDataLoaded will be called
     */
    protected void onProjectLoaded(@NonNull Project p) {
        // Stores p again and logs its size; overrides should call super.
        setProject(p);

        supportInvalidateOptionsMenu();
    }

    protected void setProject(final Project p) {
        //noinspection ConstantConditions
        AppLogger.logDebug(String.format(Locale.ENGLISH, "project size %d × %d", p.getSizeX(), p.getSizeY()));

        project = p;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance takes the id from saved state, otherwise from the intent. Both use
        // the same key that onSaveInstanceState writes.
        projectId = (UUID) (savedInstanceState != null
                ? savedInstanceState.getSerializable("extra_project_id")
                : getIntent().getSerializableExtra("extra_project_id"));

        if (projectId == null) {
            // The activity cannot run without an id, so it fails right away in onCreate.
            throw new RuntimeException("Please provide a valid projectId with the intent");
        }

        projectService = screenFactory.getService(ProjectService.class);
        settings = screenFactory.getService(PaletteRepository.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        loadProject();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("extra_project_id", projectId);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // recreate subject after onStop was called
        projectSubject = BehaviorSubject.create();

        // observe project changes and its grid data
        loadProject();
    }

    @Override protected void onStop()
    {
        super.onStop();

        // After this, handleProject and onDataLoaded are no longer called until onStart subscribes
        // again.
        DisposableUtils.dispose(subscription);

        // complete subject, onStart creates a new one
        projectSubject.onComplete();
    }
}
