/*
 * Drives a two-panel screen: the left list shows valtanex items through ValtanexAdapter, and the
 * right grid shows techniques through TechniqueAdapter. createViewAdapter builds the
 * TechniqueSelectPresenter for this screen. User input (a list click, a grid tap, the second FAB)
 * goes to that presenter, found with getAdapterOfType. The presenter calls back through
 * MyProjectsView2 to fill the panels, flip the switcher and show or hide the FAB. attachView must
 * run before any callback, because the adapter fields stay null until then.
 */
package com.draveno.wooltasia.myprojects;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.binding.DrawerMainBinding;
import app.resources.AnimationIds;
import app.screen.ScreenLifecycle;
import app.ui.ViewAnimations;

import com.draveno.wooltasia.android.ViewAdapterBase;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.valtanex.technique.TechniqueAdapter;
import com.draveno.wooltasia.ui.GridAutoFitLayoutManager;

import options.GridOptionsProvider;

import listener.ActionListener;

import java.util.List;

/**
 * Hosts the valtanex list and technique grid and forwards every user action to the
 * TechniqueSelectView adapter.
 */
public class MyProjectsFragment extends ViewAdapterBase
        implements MyProjectsView2, ValtanexAdapter.ValtanexClickListener, ActionListener {

    /**
     * Shared drawer layout; every panel, the switcher and the second FAB are reached through it.
     */
    private final DrawerMainBinding binding;

    private ValtanexAdapter adapter;
    /**
     * Replaced on every valtanex click, so it always refers to the adapter currently attached to
     * the right-hand list.
     */
    private TechniqueAdapter techniqueAdapter;

    /**
     * binding.revealLayout is handed to the base class as this screen's root view.
     */
    public MyProjectsFragment(AppContext wtContext, DrawerMainBinding binding) {
        super(wtContext, binding.revealLayout);

        this.binding = binding;
    }

    /**
     * Only bound to the second FAB while setNextEnabled(true) is in effect; it asks the presenter
     * to open the summary.
     */
    private void onTechniqueButtonClicked(View view) {

        ((TechniqueSelectView) getAdapterOfType(TechniqueSelectView.class))
                .openSummary();
    }

    @Override
    public void attachView() {

        adapter = new ValtanexAdapter(wtContext);
        binding.leftPanel.list.setAdapter(adapter);
        adapter.setClickListener(this);

        techniqueAdapter = new TechniqueAdapter(wtContext);

        techniqueAdapter
                .setSelectionListener(this);

        GridAutoFitLayoutManager layoutManager =
                new GridAutoFitLayoutManager(view.getContext(), 160, 1, false);

        binding.rightPanel.list.setLayoutManager(layoutManager);
        binding.rightPanel.list.setHasFixedSize(false);

        DefaultItemAnimator animator = new DefaultItemAnimator();

        // Without this, each addOrUpdate of an existing cell would run the default change
        // cross-fade.
        animator.setSupportsChangeAnimations(false);

        binding.rightPanel.list.setItemAnimator(animator);
        binding.rightPanel.list.setAdapter(techniqueAdapter);

        // The FAB stays hidden until a technique is selected and setNextEnabled(true) is called.
        binding.secondFab.hide();
    }

    @Override
    public void setTitle(String headline) {

        binding.rightPanel.title.setText(headline);
    }

    @Override
    public void setDescription(String description) {

        binding.rightPanel.subtitle.setText(description);
    }

    @Override
    public void setNextEnabled(boolean enabled) {

        // Showing and wiring go together, and hiding clears the listener, so a hidden FAB can
        // never trigger openSummary.
        if (enabled) {

            binding.secondFab.show();
            binding.secondFab.setOnClickListener(this::onTechniqueButtonClicked);
        } else {

            binding.secondFab.hide();
            binding.secondFab.setOnClickListener(null);
        }
    }

    @Override
    public ScreenLifecycle createViewAdapter(AppContext wtContext) {
        // The presenter receives this object as its MyProjectsView2; later calls fetch it back as
        // TechniqueSelectView.
        return new TechniqueSelectPresenter(wtContext, this);
    }

    @Override
    public void showTechniques(List techniques) {

        // Items are added or updated, never cleared; the grid only empties when onValtanexClick
        // swaps in a new adapter. Any item that is not a GridOptionsProvider throws
        // ClassCastException.
        for (Object technique : techniques)

            techniqueAdapter.addOrUpdate((GridOptionsProvider) technique);
    }

    @Override
    public void showContent() {

        // Child 1 of the switcher is the content and child 0 the empty state; content uses the
        // forward animations and the empty state the back ones.
        view.setVisibility(View.VISIBLE);

        binding.switcher.setInAnimation(binding.switcher.getContext(), AnimationIds.forwardIn);
        binding.switcher.setOutAnimation(binding.switcher.getContext(), AnimationIds.forwardOut);
        binding.switcher.setDisplayedChild(1);

        binding.secondFab.hide();
    }

    @Override
    public void hideContent() {

        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptyState() {

        binding.switcher.setInAnimation(binding.switcher.getContext(), AnimationIds.backIn);
        binding.switcher.setOutAnimation(binding.switcher.getContext(), AnimationIds.backOut);
        binding.switcher.setDisplayedChild(0);

        binding.secondFab.hide();
    }

    @Override
    public void showHandicrafts(List handicrafts) {

        // The list itself is handed over; the adapter keeps that reference instead of copying it.
        adapter.setHandicrafts(handicrafts);
    }

    @Override
    public void setDetailsVisible(boolean visible) {

        // Showing animates the title and subtitle in from the bottom, while hiding sets them GONE
        // at once with no animation.
        if (visible) {

            ViewAnimations.slideInFromBottom(binding.rightPanel.title);

            ViewAnimations.slideInFromBottom(binding.rightPanel.subtitle);
        } else {

            binding.rightPanel.title.setVisibility(View.GONE);

            binding.rightPanel.subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onValtanexClick(Valtanex valtanex) {
        // A fresh adapter is set first, so the chosen craft's techniques replace any shown before.
        techniqueAdapter = new TechniqueAdapter(wtContext);
        // The listener must be set again on the new adapter, or grid taps would no longer reach
        // handle.
        techniqueAdapter.setSelectionListener(this);
        binding.rightPanel.list.setAdapter(techniqueAdapter);

        ((TechniqueSelectView) getAdapterOfType(TechniqueSelectView.class))
                .onValtanexSelected(valtanex);
    }

    /**
     * Called by TechniqueAdapter when a grid cell is tapped.
     */
    @Override
    public void handle(GridOptionsProvider technique) {

        ((TechniqueSelectView) getAdapterOfType(TechniqueSelectView.class))
                .selectTechnique(technique);
    }
}
