/*
 * Shows a shared project for import. attachView inflates the layout, wires a vertical RecyclerView
 * to a ProjectDetailAdapter and hooks up the action button, while the ShareProjectPresenter made
 * in createAdapter drives the screen through the ShareProjectView calls. getProjectToken supplies
 * the token from the launching URI, showImages pushes rows into the adapter, setShareEnabled
 * toggles the bottom bar and dismiss finishes the activity.
 */
package com.draveno.wooltasia.sharing;

import app.binding.MainBinding;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;

import app.screen.ScreenAdapter;

import java.util.List;

import transition.ChildExcludingTransition;
import sharing.project.ShareProjectPresenter;
import sharing.project.ShareProjectView;
import sharing.project.ShareStatusContract;

public class ProjectImportActivity extends BaseActivity implements ShareProjectView {

    private ProjectDetailAdapter adapter;
    private MainBinding binding;

    private void onImportClicked(View view) {
        getUI(ShareStatusContract.class).updateShareStatus();
    }

    @Override
    public String getProjectToken() {
        // With no data URI, or one without a p query parameter, the result is null; a URI whose
        // query is p=abc returns abc.
        Uri data = getIntent().getData();
        if (data == null) {
            return null;
        }

        return data.getQueryParameter("p");
    }

    @Override
    public void dismiss() {
        finish();
    }

    @Override
    public void showImages(List imageDetails) {
        adapter.setItems(imageDetails);
    }

    @Override
    public void attachView() {
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        adapter = new ProjectDetailAdapter();
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, rebinding after notifyDataSetChanged doesn't cross-fade the
        // rows.
        itemAnimator.setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(layoutManager);

        binding.actionButton.setOnClickListener(view -> onImportClicked(view));
    }

    @Override
    public ScreenAdapter createAdapter(AppContext context) {
        return new ShareProjectPresenter(context, this);
    }

    @Override
    public void setShareEnabled(boolean shareEnabled) {
        // The transition starts before the visibility change, so showing or removing the bottom
        // bar is animated.
        TransitionManager.beginDelayedTransition(binding.getRoot(), new ChildExcludingTransition());
        binding.bottomBar.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
    }
}
