/*
 * Shows the project sync screen as a passive view. ProjectSyncPresenter, created in createAdapter
 * with this fragment, drives the screen through the ProjectSyncView setters, and each setter shows
 * or hides one view of the button panel. The project id travels in the fragment arguments:
 * newInstance puts it there and getProjectId reads it. The two buttons call the presenter through
 * getUI with ProjectSyncActions: the positive button requests a login and the negative button
 * syncs the project.
 */
package app.project2;

import app.binding.ButtonPanelBinding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.ExportBaseFragment;
import app.screen.ScreenAdapter;
import app.ui.ViewAnimations;

import com.draveno.wooltasia.common.context.AppContext;

import java.util.UUID;

public class ProjectFragment extends ExportBaseFragment implements ProjectSyncView {
    private ButtonPanelBinding binding;

    public static Fragment newInstance(UUID projectId) {
        ProjectFragment fragment = new ProjectFragment();
        Bundle args = new Bundle();
        // getProjectId reads the id back under this same key, so both must change together.
        args.putSerializable("extra_project_id", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from XML are not resolved against
        // the container.
        binding = ButtonPanelBinding.inflate(inflater, null, false);
        return binding.getRoot();
    }

    @Nullable @Override
    public ScreenAdapter createAdapter(@NonNull AppContext manifest) {
        return new ProjectSyncPresenter(manifest, this);
    }

    @Override
    public void setDescription(@Nullable String description) {
        binding.messageText.setText(description);
        // A null description hides the text entirely.
        binding.messageText.setVisibility(description != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLabel(@Nullable String label) {
        binding.titleText.setText(label);
        binding.titleText.setVisibility(label != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgress(@Nullable @DrawableRes Integer iconResourceId) {
        if (iconResourceId != null) {
            // The id is resolved to a Drawable through appContext, and the pop-in animation plays
            // only when an icon is given.
            binding.imageView.setImageDrawable(appContext.getMappedObject(iconResourceId, Drawable.class));
            ViewAnimations.popIn(binding.imageView);
        }
        binding.imageView.setVisibility(iconResourceId != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        binding.footerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // The listener is removed whenever the button is hidden, so a hidden button cannot start a
        // sync.
        binding.negativeButton.setOnClickListener(enabled ? this::onSecondaryClick : null);
        binding.negativeButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpinnerVisible(boolean visible) {
        // Like the negative button, the positive button loses its listener when hidden.
        binding.positiveButton.setOnClickListener(visible ? this::onPrimaryClick : null);
        binding.positiveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBusy(boolean active) {
    }

    @Override
    public UUID getProjectId() {
        Bundle args = getArguments();
        if (args == null) {
            // An instance not created through newInstance has no arguments and fails here.
            throw new RuntimeException("fragment arguments missing!");
        }
        UUID projectId = (UUID) args.getSerializable("extra_project_id");
        if (projectId == null) {
            throw new RuntimeException("projectId argument missing!");
        }
        return projectId;
    }

    private void onPrimaryClick(View view) {
        // The presenter is looked up on each click instead of being kept in a field.
        ProjectSyncActions presenter = getUI(ProjectSyncActions.class);
        presenter.requestLogin();
    }

    private void onSecondaryClick(View view) {
        ProjectSyncActions presenter = getUI(ProjectSyncActions.class);
        presenter.syncProject();
    }
}
