/*
 * Lets the user choose a technique and a handedness for a loaded project, then creates the project
 * task and opens the pixel grid. When the project loads, TechniqueRepository streams technique
 * options for the project's valtanex data. Each emission is merged into TechniqueAdapter by key
 * after passing through ObservableHelper.emitOnce with markTypesReady as its callback. The adapter
 * reports its size back through onCountChanged, which shows or hides the list. On confirm, the
 * selected option and the HandednessToggle value are packed into a new ValtanexTechnique on the
 * project, and the result of GridSettingsModel.createProjectTask opens PixelGridActivity.
 */
package com.draveno.wooltasia.valtanex.technique;

import app.beads.HandednessToggle;
import app.binding.ResultListBinding;
import app.log.AppLogger;
import app.log.ObservableHelper;
import app.resources.SecondaryResourceIds;
import app.resources.ViewIds;
import app.rx.DisposableUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import repository.TechniqueRepository;

import com.draveno.wooltasia.android.ProjectActivity;
import com.draveno.wooltasia.common.Handedness;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.pixelgrid.GridSettingsModel;
import com.draveno.wooltasia.pixelgrid.PixelGridActivity;
import com.draveno.wooltasia.ui.GridAutoFitLayoutManager;

import options.GridOptionsProvider;

import io.reactivex.disposables.Disposable;

import util.MainThreadScheduler;

import java.util.List;
import java.util.UUID;

public class PixelValtanexTechniqueActivity extends ProjectActivity
        implements TechniqueAdapter.ItemCountListener {
    private TechniqueAdapter adapter;
    private ResultListBinding binding;
    private Disposable createSubscription;
    private Disposable listSubscription;
    private HandednessToggle handednessController;

    /**
     * The UUID goes in as a Serializable extra, so the receiving activity must read it back under
     * the same key.
     */
    public static Intent createIntent(Context context, UUID projectId) {
        Intent intent = new Intent(context, PixelValtanexTechniqueActivity.class);
        intent.putExtra("extra_project_id", projectId);

        return intent;
    }

    private void openPixelGrid(Project project) {
        Intent intent = PixelGridActivity.createIntent(this, project.getId());
        startActivity(intent);
    }

    private void markTypesReady(List<GridOptionsProvider> items) {
        showError("working_types_ready", true);
    }

    /**
     * Each option is upserted by key, so a later emission replaces matching entries instead of
     * duplicating them; entries missing from a later list stay in place.
     */
    private void addTechniques(List<GridOptionsProvider> items) {
        for (GridOptionsProvider item : items) {
            this.adapter.addOrUpdate(item);
        }
    }

    /**
     * Returns false, leaving the menu event unhandled, when no project is loaded or nothing is
     * selected; otherwise it starts the create task and returns true.
     */
    private boolean saveTechnique() {
        if (project == null) {
            return false;
        }

        Handedness handedness = this.handednessController.getHandedness();
        if (adapter.getSelectedItem() == null) {
            return false;
        }
        GridOptionsProvider selection = adapter.getSelectedItem();

        // The technique is built from scratch, so any earlier technique on the project is
        // replaced, not merged; handedness and technique are stored as their serialized keys.
        ValtanexTechnique item = new ValtanexTechnique();
        item.handedness = handedness.getSerializedKey();
        item.technique = selection.getTechniqueKey();

        project.setValtanexTechnique(item);

        // The emitted value is cast to Project to open the grid; errors are only logged.
        createSubscription = ((GridSettingsModel)screenFactory.getService(GridSettingsModel.class))
                .createProjectTask(project)
                .subscribe(
                        created -> openPixelGrid((Project) created),
                        error -> AppLogger.logThrowable((Throwable) error)
                );

        return true;
    }

    @Override
    protected void onProjectLoaded(Project project) {
        super.onProjectLoaded(project);

        project.getValtanex();

        // Options are requested for the project's valtanex data and delivered on the main thread,
        // so addTechniques can change the adapter directly.
        this.listSubscription = ((TechniqueRepository)this.screenFactory.getService(TechniqueRepository.class))
                .observeTechniqueFeatures(project.getValtanex())
                .observeOn(MainThreadScheduler.get())
                .compose(ObservableHelper.emitOnce(items -> markTypesReady((List<GridOptionsProvider>) items)))
                .subscribe(
                        items -> addTechniques((List<GridOptionsProvider>) items),
                        error -> AppLogger.logThrowable((Throwable) error)
                );
    }

    /**
     * The adapter calls this with its current size after every insert or in-place update.
     */
    @Override
    public void onCountChanged(int itemCount) {
        boolean hasItems = itemCount > 1;

        this.binding.list.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        this.binding.list.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ResultListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar);

        // The handedness pair view is looked up only after setContentView, since it must already
        // be in the inflated layout.
        handednessController = new HandednessToggle(findViewById(com.draveno.wooltasia.R.id.handednessPair));

        // screenFactory serves as the adapter's AppContext, which the adapter uses to navigate
        // when a locked option is tapped.
        this.adapter = new TechniqueAdapter(screenFactory);
        // Registering this activity makes each addOrUpdate report the item count back to
        // onCountChanged.
        this.adapter.setCountListener(this);

        GridAutoFitLayoutManager sizeLayout = new GridAutoFitLayoutManager(
                this,
                160,
                RecyclerView.VERTICAL,
                false
        );
        binding.list.setLayoutManager(sizeLayout);
        binding.list.setHasFixedSize(false);
        binding.list.setAdapter(adapter);

        // With change animations off, notifyItemChanged from addOrUpdate rebinds the row in place
        // without a cross-fade.
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        this.binding.list.setItemAnimator(itemAnimator);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(SecondaryResourceIds.confirmMenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops a pending create from opening the grid, and stops the options stream
        // from updating the adapter, after the screen is gone.
        DisposableUtils.disposeAll(createSubscription, listSubscription);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ViewIds.actionConfirm) {
            return saveTechnique();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
