/*
 * Presenter for the valtanex and technique selection screen. It loads handicrafts once on create.
 * Each chosen valtanex triggers a technique lookup: a single result is selected and opens the
 * summary at once, and several are shown in the grid. Choices are stored on the project when one
 * is set, otherwise in NorsalinContract. openSummary either saves the project and navigates to the
 * summary, or hides the content and asks the projects presenter for its menu.
 */
package com.draveno.wooltasia.myprojects;

import repository.TechniqueRepository;

import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.norsalin.NorsalinContract;

import app.project.EditorView;
import app.project.ProjectStorage;

import app.screen.ScreenLifecycle;
import app.screen.UiService;

import app.log.AppLogger;
import app.rx.DisposableUtils;

import options.GridOptionsProvider;

import io.reactivex.CompletableSource;

import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;

import java.util.List;

/**
 * Technique selection presenter.
 */

public class TechniqueSelectPresenter extends ScreenLifecycle
        implements TechniqueSelectView {

    /**
     * Null means no project is open; valtanex and technique choices then go to NorsalinContract
     * instead.
     */
    private Project project = null;

    /**
     * Handicraft list stream; restarted by loadHandicrafts.
     */
    private Disposable loadDisposable;
    /**
     * Save-then-navigate chain started by openSummary.
     */
    private Disposable summaryDisposable;
    /**
     * Technique lookup for the most recently chosen valtanex.
     */
    private Disposable saveDisposable;

    public TechniqueSelectPresenter(AppContext context, MyProjectsView2 presenter) {
        super(context, presenter);
    }

    /**
     * Passed to updateProject as the editor callback; it hands the editor the technique currently
     * set on the in-memory project.
     */
    private void passTechnique(EditorView view) {

        view.setTechnique(project.getValtanexTechnique());
    }

    /**
     * Returns the navigation to the summary screen for the project's id; nothing happens until the
     * chain subscribes it.
     */
    private CompletableSource createSummaryScreen(Project p) {
        return wtContext.getService(UiService.class)
                .navigateAsync(ScreenId.SUMMARY, p.getId());
    }

    private void onTechniquesLoaded(List techniques) {

        // Exactly one technique skips the grid: it is selected and the summary opens at once. Zero
        // or several go to the grid, where an empty list adds nothing.
        if (techniques.size() == 1) {

            selectTechnique((GridOptionsProvider) techniques.get(0));
            openSummary();
        } else {

            ((MyProjectsView2) presenter).showTechniques(techniques);
        }
    }

    /**
     * Completion needs no handling here, because the navigation has already been issued.
     */
    private static void onSummaryFinished() {

        // ignore, moving to summary screen
    }

    private void onHandicraftsLoaded(List handicrafts) {

        ((MyProjectsView2) presenter).showHandicrafts(handicrafts);

        // The valtanex list is always shown; the empty state is chosen only when no project is
        // set.
        if (project != null)
            ((MyProjectsView2) presenter).showContent();
        else
            ((MyProjectsView2) presenter).showEmptyState();
    }

    /**
     * Any earlier request is disposed first, so only the last chosen valtanex's techniques reach
     * onTechniquesLoaded.
     */
    private void saveValtanex(Valtanex valtanex) {

        DisposableUtils.dispose(saveDisposable);

        saveDisposable = wtContext.getService(TechniqueRepository.class)
                .observeTechniqueFeatures(valtanex)
                .observeOn(MainThreadScheduler.get())
                .subscribe(
                        this::onTechniquesLoaded,
                        AppLogger::logThrowable
                );
    }

    private void loadHandicrafts() {

        // Disposed first so a repeated load leaves a single handicraft subscription.
        DisposableUtils.dispose(loadDisposable);

        loadDisposable = wtContext.getService(TechniqueRepository.class)
                .observeHandicrafts()
                .observeOn(MainThreadScheduler.get())
                .subscribe(
                        this::onHandicraftsLoaded,
                        AppLogger::logThrowable
                );
    }

    @Override
    public void onValtanexSelected(Valtanex valtanex) {

        // Same routing as selectTechnique: into the project when one is set, otherwise into
        // NorsalinContract.
        if (project != null)
            project.setValtanex(valtanex);
        else
            wtContext.getService(NorsalinContract.class)
                    .saveValtanex(valtanex);

        // After storing the valtanex, the details are reset and its techniques are fetched.
        onValtanexChosen(valtanex);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        loadHandicrafts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends all three streams, including any pending save-and-navigate.
        DisposableUtils.disposeAll(loadDisposable, saveDisposable, summaryDisposable);
    }

    @Override
    public void selectTechnique(GridOptionsProvider optionsProvider) {

        // A project technique is always stored as right-handed with the chosen options; without a
        // project, only the options are saved.
        if (project != null)
            project.setValtanexTechnique(new ValtanexTechnique(Handedness.RIGHT_HANDED, optionsProvider));
        else
            wtContext.getService(NorsalinContract.class)
                    .saveTechnique(optionsProvider);

        ((MyProjectsView2) presenter).setTitle(optionsProvider.getLabel());
        ((MyProjectsView2) presenter).setDescription(optionsProvider.getDescription());
        ((MyProjectsView2) presenter).setDetailsVisible(true);

        ((MyProjectsView2) presenter).setNextEnabled(true);
    }

    /**
     * Switches where onValtanexSelected and selectTechnique store their choices, and whether
     * openSummary saves and navigates or shows the menu.
     */
    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * Public so ProjectsPresenterImpl can start the flow for an opened project; it stores nothing
     * itself and only hides details, shows content and starts the technique lookup.
     */
    public void onValtanexChosen(Valtanex valtanex) {

        ((MyProjectsView2) presenter).setDetailsVisible(false);
        ((MyProjectsView2) presenter).showContent();

        saveValtanex(valtanex);
    }

    @Override
    public void openSummary() {

        // Both branches hide the content first, before the save or the menu.
        if (project != null) {

            ((MyProjectsView2) presenter).hideContent();

            // The project is saved with the current technique, and only after that completes, on
            // the main thread, does navigation to its summary start.
            summaryDisposable = wtContext.getService(ProjectStorage.class)
                    .updateProject(project, this::passTechnique)
                    .observeOn(MainThreadScheduler.get())
                    .flatMapCompletable(project -> createSummaryScreen((Project) project))
                    .subscribe(
                            TechniqueSelectPresenter::onSummaryFinished,
                            AppLogger::logThrowable
                    );
        } else {

            ((MyProjectsView2) presenter).hideContent();

            ((ProjectsPresenter) wtContext.getProvider(ProjectsPresenter.class))
                    .showMenu();
        }
    }
}
