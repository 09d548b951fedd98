/*
 * Gives typed access to an image and a title-subtitle pair inside a ConstraintLayout. bind finds
 * the three views in order and throws a NullPointerException naming the first missing one, so a
 * returned binding has no null fields.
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

public final class ImageTextPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ImageTextPairBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextPairBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error message can name the one that failed.
    int id;
    missingId: {
      id = ViewIds.icon;
      // The image field is filled from the shared icon id, so the layout's image view must carry
      // that id.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.imageTextPairTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.imageTextPairSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casts the root only after all three views are found; another root type throws
      // ClassCastException.
      return new ImageTextPairBinding((ConstraintLayout) rootView, image, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
