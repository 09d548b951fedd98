/*
 * Binds an existing view of a layout holding two images, two texts and a guideline; only bind is
 * offered, so the view must be inflated or included elsewhere and its root passed in. Five child
 * ids are checked in order, and the binding is built only when all are found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class ImagePairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions sibling views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  private ImagePairBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Guideline guideline, @NonNull final ImageView imageOne,
      @NonNull final ImageView imageTwo, @NonNull final TextView textOne,
      @NonNull final TextView textTwo) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairBinding bind(@NonNull final View rootView) {
    // Tracks the id under search so the error path can name the first view that was not found.
    int id;
    missingId: {
      id = ViewIds.imageGuideline;
      final Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.imageOne;
      final ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds.imageTwo;
      final ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ViewIds.textOne;
      final TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      final TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast happens after all five lookups pass.
      return new ImagePairBinding((ConstraintLayout) rootView, guideline, imageOne, imageTwo,
          textOne, textTwo);
    }
    // Example: if both images exist but textOne is absent, id is ViewIds.textOne here and the
    // message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
