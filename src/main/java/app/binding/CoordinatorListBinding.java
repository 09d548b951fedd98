/*
 * Binds a CoordinatorLayout-rooted list screen with a Guideline, a RecyclerView, a ProgressBar, a
 * message TextView and a MaterialToolbar. The inflate overloads create the layout from
 * PrimaryResourceIds.coordinatorListLayout and delegate to bind. bind resolves each child by id,
 * stops at the first missing one and throws with its resource name. The root appears both through
 * getRoot and as the public container field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class CoordinatorListBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The root view again, exposed as the container.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private CoordinatorListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull Guideline guideline,
      @NonNull TextView messageView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.messageView = messageView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id first; on failure the break leaves the block,
    // and the exception reports the first missing view in this order. For example, if both the
    // progress bar and the toolbar are absent, only the progress bar's id is reported.
    missingId: {
      id = ViewIds.coordinatorGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.coordinatorRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.coordinatorProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException only after the guideline, recycler and progress bar have been found.
      CoordinatorLayout container = (CoordinatorLayout) rootView;
      id = ViewIds.messageText;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // container is passed twice because the root and the container field are the same view.
      return new CoordinatorListBinding(container, container, guideline,
          messageView, progressBar, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is always the new layout
    // root that bind expects; parent only supplies layout params.
    View root = inflater.inflate(PrimaryResourceIds.coordinatorListLayout, parent, false);
    // If parent is null while attachToParent is true, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
