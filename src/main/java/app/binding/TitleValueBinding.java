/*
 * Binds a FrameLayout-rooted layout with a title TextView and a value TextView, found by the
 * titleText and valueText ids. A missing view causes a NullPointerException naming its resource,
 * and a root that is not a FrameLayout causes a ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class TitleValueBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private TitleValueBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleValueBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up first, so when both views are absent the error names titleText.
    missingId: {
      id = ViewIds.titleText;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Both views are TextViews, so the argument order here alone decides which becomes titleView
      // and which becomes valueView.
      return new TitleValueBinding((FrameLayout) rootView, titleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
