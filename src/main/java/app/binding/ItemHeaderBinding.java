/*
 * Holds typed references to the divider, icon and title inside an already inflated header row, so
 * callers look each view up once. An instance comes only from bind. bind finds the three children
 * under the given root in a fixed order and returns a binding over all of them, or throws naming
 * the first one it could not find.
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

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so any instance comes through bind, which has already checked that no argument is
   * null.
   */
  private ItemHeaderBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull ImageView iconView, @NonNull TextView titleText) {
    this.root = root;
    this.divider = divider;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported below.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.headerIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.headerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemHeaderBinding((ConstraintLayout) rootView, divider, iconView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
