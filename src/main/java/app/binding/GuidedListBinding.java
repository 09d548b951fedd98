/*
 * Binds a ConstraintLayout-rooted screen made of a RecyclerView, a Guideline, a ProgressBar and an
 * included content view, which is itself bound as AutoFitListBinding. bind resolves the outer
 * children by id and delegates the content view to AutoFitListBinding.bind, so one call checks
 * both the outer layout and the nested one. The root is exposed through getRoot and as container.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class GuidedListBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view again, exposed as the container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The included content, bound as {@link AutoFitListBinding}.
   */
  @NonNull
  public final AutoFitListBinding contentLayout;

  private GuidedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline guideline,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull AutoFitListBinding contentLayout) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.guidedListRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      // The included view is looked up as a plain View; its concrete type is checked by
      // AutoFitListBinding.bind, which casts it to ConstraintLayout.
      View content_layout = ViewBindings.findChildViewById(rootView, id);
      if (content_layout == null) {
        break missingId;
      }
      // If the included layout lacks one of its own children, this nested bind throws its own
      // NullPointerException naming that child. The outer missing-id handling is then never
      // reached, and the progress bar lookup below does not run.
      AutoFitListBinding contentLayout = AutoFitListBinding.bind(content_layout);

      id = ViewIds.guidedListProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast happens only after all lookups and the nested bind have succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;
      return new GuidedListBinding(container, container, guideline,
          progressBar, recyclerView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
