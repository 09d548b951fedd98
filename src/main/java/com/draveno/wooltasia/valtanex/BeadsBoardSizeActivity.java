/*
 * Lets the user pick a bead board size for a loaded project, then moves on to the pixel grid. Once
 * the project loads, plate sizes come from BeadDataSource and appear in a grid list, with a
 * progress bar shown in the list's place meanwhile. The confirm menu item writes the chosen
 * plate's peg counts and a fresh ValtanexTechnique into the project. It then hands the project to
 * GridSettingsModel, updates it through ProjectStore and opens PixelGridActivity on the main
 * thread. Both Rx subscriptions are kept in fields so onDestroy can dispose them.
 */
package com.draveno.wooltasia.valtanex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.transition.TransitionManager;

import app.beads.BeadDataSource;
import app.beads.BeadPlateAdapter;
import app.beads.PlateSize;
import app.project.ProjectStore;
import app.binding.CoordinatorListBinding;
import app.log.AppLogger;
import app.resources.SecondaryResourceIds;
import app.resources.ViewIds;
import app.rx.DisposableUtils;

import com.draveno.wooltasia.android.ProjectActivity;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;
import com.draveno.wooltasia.pixelgrid.PixelGridActivity;
import com.draveno.wooltasia.summary.BoardSelectionListener;
import com.draveno.wooltasia.ui.GridAutoFitLayoutManager;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;

import java.util.List;
import java.util.UUID;

public class BeadsBoardSizeActivity extends ProjectActivity implements BoardSelectionListener {
    private BeadPlateAdapter adapter;
    private CoordinatorListBinding binding;
    private Disposable listSubscription;
    private Disposable saveSubscription = null;

    /**
     * The UUID goes in as a Serializable extra, so the receiving activity must read it back under
     * the same key.
     */
    public static Intent createIntent(Context context, UUID projectId) {
        Intent intent = new Intent(context, BeadsBoardSizeActivity.class);
        intent.putExtra("extra_project_id", projectId);

        return intent;
    }

    @Override
    public void onBoardSelected(PlateSize selection) {

    }

    private void openPixelGrid(Project project) {
        Intent intent = PixelGridActivity.createIntent(this, project.id);
        startActivity(intent);
    }

    /**
     * The result becomes onOptionsItemSelected's return value. It is false, leaving the menu event
     * unhandled, when no project is loaded or no plate is selected. It is true once a save has
     * started or while one is still running.
     */
    private boolean saveBoardSize() {
        if (project == null) {
            return false;
        }

        PlateSize selection = adapter.getSelectedPlate();
        if (selection == null) {
            return false;
        }

        // A save that is still in flight is not started again, so repeated taps on confirm don't
        // launch a second chain; the tap is still reported as handled.
        if (saveSubscription != null && !saveSubscription.isDisposed()) {
            return true;
        }

        // Order matters here. The board size and technique are written into the project before it
        // reaches GridSettingsModel and then ProjectStore. Only after the update Single emits does
        // the result move to the main thread to start the next screen. An error at any step is
        // logged and the grid is not opened.
        saveSubscription = Single.just(project)
                .doOnSuccess(p -> applyBoardSize(selection, p))
                .doOnSuccess(this::saveProject)
                .flatMap(this::prepareProject)
                .observeOn(MainThreadScheduler.get())
                .subscribe(
                        prepared -> openPixelGrid((Project) prepared),
                        error -> AppLogger.logThrowable((Throwable) error)
                );

        return true;
    }

    private void updateBoardSizes(List<PlateSize> plateSizes) {
        adapter.setItems(plateSizes);
    }

    /**
     * This is the doFinally of the plate-size stream, so it runs after success, after an error or
     * on disposal; the delayed transition animates the swap back to the list.
     */
    private void hideProgress() {
        TransitionManager.beginDelayedTransition(binding.getRoot());

        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * It takes a Disposable so it can serve as the doOnSubscribe callback; the argument itself is
     * not read.
     */
    private void showProgress(Disposable sub) {
        TransitionManager.beginDelayedTransition(binding.getRoot());

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Returns the raw Single from ProjectStore.updateProject; saveBoardSize casts its emitted
     * value to Project before opening the grid.
     */
    private Single prepareProject(Project project) {
        return screenFactory.getEntityManager(ProjectStore.class).updateProject(project);
    }

    /**
     * It runs as a doOnSuccess step, so it sees the project after applyBoardSize has changed it
     * and before prepareProject runs.
     */
    private void saveProject(Project project) {
        ((GridSettingsModel)screenFactory.getService(GridSettingsModel.class))
                .createProjectTask(project);
    }

    /**
     * Any technique the project already had is replaced by a newly constructed
     * ValtanexTechnique.
     */
    private static void applyBoardSize(PlateSize selection, Project p) {
        // The selected plate's peg counts become the project's board size; for example, a plate of
        // 29 by 29 pegs gives a 29 x 29 board.
        p.setBoardSizeX(selection.getPegsX());
        p.setBoardSizeY(selection.getPegsY());
        p.setValtanexTechnique(new ValtanexTechnique());
    }

    @Override
    protected void onProjectLoaded(Project project) {
        super.onProjectLoaded(project);

        // The plate-size query starts only after the base class has the project. showProgress runs
        // on subscribe and hideProgress runs when the stream ends. Each emitted list replaces the
        // adapter's items on the main thread.
        this.listSubscription = ((BeadDataSource)screenFactory.getService(BeadDataSource.class))
                .getPlateSizes()
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(this::showProgress)
                .doFinally(this::hideProgress)
                .subscribe(
                        this::updateBoardSizes,
                        AppLogger::logThrowable
                );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding created here is what showProgress and hideProgress use, so both depend on
        // onCreate having run.
        binding = CoordinatorListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar);

        // This activity is passed to the adapter, and it implements BoardSelectionListener.
        adapter = new BeadPlateAdapter(this);

        GridAutoFitLayoutManager sizeLayout = new GridAutoFitLayoutManager(
                this,
                144,
                RecyclerView.VERTICAL,
                false
        );

        binding.recyclerView.setLayoutManager(sizeLayout);
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setAdapter(adapter);

        // With change animations off, a row that is rebound after notifyItemChanged updates in
        // place without a cross-fade.
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        binding.recyclerView.setItemAnimator(itemAnimator);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the actionConfirm item that onOptionsItemSelected routes to
        // saveBoardSize.
        getMenuInflater().inflate(SecondaryResourceIds.confirmMenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing both subscriptions stops a pending save from opening the grid, and stops the
        // list stream from touching views, after the activity is gone.
        DisposableUtils.disposeAll(this.saveSubscription, listSubscription);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.actionConfirm) {
            return saveBoardSize();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back and returns to the previous screen.
        onBackPressed();
        return true;
    }
}
