/*
 * Holds typed references to the views of a ConstraintLayout-rooted layout containing an
 * AutoFitRecyclerView, a second RecyclerView, a Guideline, two ProgressBars and a TextView. The
 * static bind method looks up each child by id. The private constructor is reached only after
 * every lookup succeeds, so each public field is non-null once an instance exists.
 * GuidedListBinding calls bind to wrap its included content view.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draveno.wooltasia.android.AutoFitRecyclerView;

import app.resources.ViewIds;

public final class AutoFitListBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoFitRecyclerView autoFitRecyclerView;

  @NonNull
  public final RecyclerView cloningRecyclerView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final TextView textView;

  /**
   * Private so that instances come only from bind, which passes views it has already located.
   */
  private AutoFitListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoFitRecyclerView autoFitRecyclerView,
      @NonNull RecyclerView cloningRecyclerView, @NonNull Guideline guideline,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar secondProgressBar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.autoFitRecyclerView = autoFitRecyclerView;
    this.cloningRecyclerView = cloningRecyclerView;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.secondProgressBar = secondProgressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoFitListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup fails, the break leaves it set to that
    // id so the exception names the exact missing view.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the exception below; the block ends normally only through the return.
    missingId: {
      id = ViewIds.autoFitRecycler;
      AutoFitRecyclerView autoFitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (autoFitRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.autoFitText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.cloningRecycler;
      RecyclerView cloningRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cloningRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.autoFitProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.autoFitSecondProgress;
      ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new AutoFitListBinding((ConstraintLayout) rootView, autoFitRecyclerView,
          cloningRecyclerView, guideline, progressBar, secondProgressBar, textView);
    }
    // getResourceName turns the numeric id into its full resource name, so a failure at the
    // autoFitText lookup reports that view's name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required child produces this exception, and the caller never receives a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
