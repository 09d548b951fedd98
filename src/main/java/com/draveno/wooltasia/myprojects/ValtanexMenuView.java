/*
 * Drives a two-panel menu: a ViewSwitcher flips between a list of styles and a grid of techniques,
 * with a create-project button alongside. initViews builds both adapters and must run before
 * showHandicrafts or setTechniques. The user's choices flow from the adapters' listener callbacks
 * to the presenter. The presenter calls back into the display methods to swap panels, fill the
 * technique label and description, and show or hide the button. Each panel switch hides the button
 * again, so only setCreateProjectVisible(true) makes it appear.
 */
package com.draveno.wooltasia.myprojects;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.BaseWooltasiaView;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.valtanex.technique.TechniqueAdapter;
import com.draveno.wooltasia.valtanex.technique.TechniqueListener;
import com.draveno.wooltasia.ui.GridAutoFitLayoutManager;

import java.util.List;

import anim.ViewAnimations;
import crafting.Technique;
import mvp.MvpPresenter;
import mvp.MvpView;

public class ValtanexMenuView extends BaseWooltasiaView
        implements
        ValtanexMenuViewContract,
        StyleAdapter.StyleSelectionListener,
        TechniqueListener
{
    @BindView(R.id.valtanex_view_switcher)
    ViewSwitcher valtanexViewSwitcher;

    @BindView(R.id.valtanex_styles)
    ListView valtanexStyles;

    @BindView(R.id.valtanex_techniques_list)
    RecyclerView valtanexTechniqueList;

    @BindView(R.id.valtanex_technique_label)
    TextView valtanexTechniqueLabel;

    @BindView(R.id.valtanex_technique_description)
    TextView valtanexTechniqueDescription;

    @BindView(R.id.fab_create_project)
    FloatingActionButton createProject;

    /**
     * Created once in initViews; showHandicrafts would hit a null here if called earlier.
     */
    private StyleAdapter styleAdapter;
    /**
     * Replaced on every setTechniques call, so it always refers to the adapter currently attached
     * to the list.
     */
    private TechniqueAdapter techniqueAdapter;

    public ValtanexMenuView(AppContext wtContext, CircularRevealFrameLayout root) {
        super(wtContext, root);
    }

    @Override
    public MvpPresenter<? extends MvpView> createPresenter(AppContext context)
    {
        // The presenter is given this view so it can call the display methods back.
        return new ValtanexMenuPresenterImpl(context, this);
    }

    @Override
    public void onTechniqueSelected(Technique technique)
    {
        // Technique taps from the adapter are passed on unchanged to the presenter.
        getPresenter(ValtanexMenuPresenter.class).onTechniqueSelected(technique);
    }

    @Override
    public void showHandicrafts(List<Valtanex> crafts) {
        styleAdapter.setHandicrafts(crafts);
    }

    @Override
    public void setTechniqueInfoVisible(boolean visible)
    {
        // Showing animates both views in; hiding switches them to GONE at once, with no animation.
        if (visible) {
            ViewAnimations.showAnimated(valtanexTechniqueLabel);
            ViewAnimations.showAnimated(valtanexTechniqueDescription);
        }
        else
        {
            valtanexTechniqueLabel.setVisibility(View.GONE);
            valtanexTechniqueDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStylesView()
    {
        // The animations are set before setDisplayedChild because the switch uses whatever in and
        // out animations are set at that moment; child 0 is the styles list.
        valtanexViewSwitcher.setInAnimation(valtanexViewSwitcher.getContext(),
                R.anim.scale_bottom_right);
        valtanexViewSwitcher.setOutAnimation(valtanexViewSwitcher.getContext(),
                R.anim.fade_out_scale);
        valtanexViewSwitcher.setDisplayedChild(0);
        createProject.hide();
    }

    @Override
    public void initViews() {
        styleAdapter = new StyleAdapter(wtContext);
        valtanexStyles.setAdapter(styleAdapter);
        styleAdapter.setListener(this);

        techniqueAdapter = new TechniqueAdapter(wtContext);
        techniqueAdapter.setListener(this);
        GridAutoFitLayoutManager lLayout = new GridAutoFitLayoutManager(rootView.getContext(), 160, GridLayoutManager.VERTICAL, false);
        valtanexTechniqueList.setLayoutManager(lLayout);
        valtanexTechniqueList.setHasFixedSize(false);
        SimpleItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, updated technique items redraw in place instead of
        // cross-fading.
        animator.setSupportsChangeAnimations(false);
        valtanexTechniqueList.setItemAnimator(animator);
        valtanexTechniqueList.setAdapter(techniqueAdapter);

        createProject.hide();
    }

    @Override
    public void setTechniqueDescription(String technique)
    {
        valtanexTechniqueDescription.setText(technique);
    }

    @Override
    public void setTechniques(List<Technique> techniques)
    {
        // A fresh adapter is set first, so these techniques replace any shown before.
        techniqueAdapter = new TechniqueAdapter(wtContext);
        techniqueAdapter.setListener(this);
        valtanexTechniqueList.setAdapter(techniqueAdapter);
        // Techniques are added in list order; an empty list leaves the grid empty.
        for (Technique technique: techniques)
        {
            techniqueAdapter.addTechnique(technique);
        }
    }

    @Override
    public void setTechniqueLabel(String label)
    {
        valtanexTechniqueLabel.setText(label);
    }

    @Override
    public void onValtanexClicked(Valtanex craft) {
        getPresenter(ValtanexMenuPresenter.class).onValtanexSelected(craft);
    }

    @Override
    public void showTechniquesView()
    {
        valtanexViewSwitcher.setInAnimation(valtanexViewSwitcher.getContext(),
                R.anim.fade_in_scale);
        valtanexViewSwitcher.setOutAnimation(valtanexViewSwitcher.getContext(),
                R.anim.slide_out_right);
        // Child 1 is the technique grid, entered with its own pair of animations.
        valtanexViewSwitcher.setDisplayedChild(1);
        createProject.hide();
    }

    private void openCreateProject(View v)
    {
        getPresenter(ValtanexMenuPresenter.class).onCreateProjectClicked();
    }

    @Override
    public void setCreateProjectVisible(boolean visible)
    {
        if (visible)
        {
            createProject.show();
            // The listener exists only while the button is visible, and the else branch removes
            // it, so a hidden button cannot start project creation.
            createProject.setOnClickListener(v -> openCreateProject(v));
        }
        else
        {
            createProject.hide();
            createProject.setOnClickListener(null);
        }
    }

    @Override
    public void hideContent()
    {
        // INVISIBLE hides the content but keeps its layout space, unlike GONE.
        rootView.setVisibility(View.INVISIBLE);
    }
}
