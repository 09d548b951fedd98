/*
 * Binds a ConstraintLayout-rooted item layout containing a CircleView, an ImageView and a
 * TextView. bind looks up each child by id and constructs the binding only when all three exist.
 * The class has no inflate method, so callers must supply an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draveno.wooltasia.android.CircleView;

import app.resources.ViewIds;

public final class CircleItemBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleView circleView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  private CircleItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleView circleView,
      @NonNull ImageView imageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.circleView = circleView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still holding the missing view's id, which the code
    // after the block converts to a resource name for the exception message.
    missingId: {
      id = ViewIds.circleView;
      CircleView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = ViewIds.circleTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.circleImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The arguments are reordered to match the constructor (circle, image, title) rather than
      // the lookup order (circle, title, image).
      return new CircleItemBinding((ConstraintLayout) rootView, circleView, imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
