/*
 * Hosts the project-export screen: a toolbar, a header, a tabbed pager of export pages and a
 * footer with an export button, all inflated from one view binding. The screen framework calls
 * createAdapter, which builds the presenter with this activity as its view. The presenter then
 * drives the screen through the view methods here: header, message, footer, loading state and
 * pager setup. The project id and an optional starting page travel in the launching intent, so
 * callers should build that intent with createIntent. Tapping the export button goes to the
 * ProjectNavigator UI service rather than to the presenter.
 */
package com.draveno.wooltasia.features.export;

import app.binding.PagerTabBinding;
import app.resources.ViewIds;
import app.screen.ScreenAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleRegistry;
import androidx.transition.TransitionManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;

import exporting.ExportPagerAdapter;
import exporting.ExportProjectPresenter;
import exporting.ExportProjectView;
import exporting.ProjectNavigator;

import transition.ChildExcludingTransition;

import java.util.UUID;

/**
 * Export project screen.
 */

public class ExportProjectActivity extends BaseActivity implements ExportProjectView {

    /**
     * Set in attachView; every view method reads it, so none of them may run before attachView has
     * inflated the layout.
     */
    private PagerTabBinding binding;
    private ExportProjectPresenter presenter;
    private ExportPagerAdapter pagerAdapter;

    @Override
    public void attachView() {
        binding = PagerTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.actionButton.setOnClickListener(this::onExportClicked);
    }

    /**
     * Stores the id as a Serializable extra under the key that getProjectId reads back. With
     * single-top, if this screen is already on top of the task it is reused instead of a second
     * copy being started.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull UUID projectId) {
        Intent i = new Intent(context, ExportProjectActivity.class);
        i.putExtra("extra_project_id", projectId);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    @NonNull
    @Override
    public ScreenAdapter createAdapter(@NonNull final AppContext appContext) {
        // Kept in a field so that getPresenter returns the same instance the framework received.
        presenter = new ExportProjectPresenter(appContext, this);
        return presenter;
    }

    private void onExportClicked(View view) {
        ((ProjectNavigator) getUI(ProjectNavigator.class)).exportProject();
    }

    @Nullable
    @Override
    public Integer getBackupPage() {
        // Falls back to page 0 when the intent has no page extra; PdfExportNotification sets 1 to
        // open the second tab.
        int index = getIntent().getIntExtra("extra_backup_page", 0);
        return index;
    }

    @Override
    public void setupPager(@NonNull UUID projectId, @NonNull Integer page ) {

        // Assigned before the mediator is attached because configureTab reads tab icons and titles
        // from this field.
        pagerAdapter = new ExportPagerAdapter(getSupportFragmentManager(), new LifecycleRegistry(this), screenFactory, getProjectId());

        binding.pager.setAdapter(pagerAdapter);

        // The mediator calls configureTab once per page to label its tab, and keeps the selected
        // tab and the pager position in step.
        new TabLayoutMediator(binding.tabLayout, binding.pager, this::configureTab).attach();

        // Passing false jumps straight to the page without a scroll animation.
        binding.pager.setCurrentItem(page, false);
    }

    private void configureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setIcon(pagerAdapter.getTabIcon(position));
        tab.setText(pagerAdapter.getTabTitle(position));
    }

    @NonNull
    public ScreenAdapter getPresenter() {
        return presenter;
    }

    @Override
    public void showHeader(@NonNull Integer headerIconResId, @NonNull String headerTitle, @NonNull String breadCrumb) {
        // The icon argument is first mapped through screenFactory.getEnumValue, and the result is
        // cast to Integer to be used as an image resource.
        binding.icon.setImageResource((Integer) screenFactory.getEnumValue(headerIconResId));
        binding.titleText.setText(headerTitle);
        binding.leftText.setText(breadCrumb);
    }

    @Override
    public void showMessage(@Nullable String message) {
        binding.rightText.setText(message);
    }

    @Override
    public void setMessageVisible(boolean visible) {
        // INVISIBLE keeps the message's space in the layout, while the footer below uses GONE and
        // collapses.
        binding.rightText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setFooterVisible(boolean visible) {

        binding.bottomPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setExportEnabled(boolean exportEnabled) {
        binding.actionButton.setEnabled(exportEnabled);
    }

    @Override
    public void hideLoading() {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        // Records the content root's current state so that the next layout or visibility changes
        // under it animate; pagerProgress is passed to the transition for exclusion.
        TransitionManager.beginDelayedTransition(rootView, new ChildExcludingTransition().excludeChildren(ViewIds.pagerProgress, true));
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the top panel is hidden but keeps its space and the progress view shows.
        // When loading ends, the progress view is removed from the layout with GONE.
        binding.topPanel.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public UUID getProjectId() {
        // Throws instead of returning null, so every caller gets a non-null id; an intent not
        // built by createIntent makes the screen fail here.
        UUID projectId = (UUID) getIntent().getSerializableExtra("extra_project_id");
        if (projectId == null) {
            throw new RuntimeException("projectId argument missing!");
        }
        return projectId;
    }
}
