/*
 * Binds the image, title, divider and subtitle of a ConstraintLayout row so callers can fill them
 * without their own lookups. bind resolves them in that order and throws a NullPointerException
 * naming the first missing id; only when all four exist does it cast the root and build the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class ImageDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ImageDividerBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull TextView title, @NonNull View divider, @NonNull TextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.divider = divider;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageDividerBinding bind(@NonNull View rootView) {
    // Tracks the id in progress so the error names the failing view.
    int id;
    missingId: {
      id = ViewIds.imageDividerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title;
      // Uses the shared ids title and divider, which RecyclerHeaderBinding also looks up; each
      // search covers only the subtree below this rootView.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.imageDividerSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ImageDividerBinding((ConstraintLayout) rootView, image, title, divider, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
