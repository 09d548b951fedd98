/*
 * Binds a FrameLayout-rooted row holding a title TextView, a Switch and a subtitle TextView; bind
 * finds each by id and throws with the first missing view's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class SwitchRowBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Switch switchValue;

  @NonNull
  public final TextView titleView;

  private SwitchRowBinding(@NonNull FrameLayout rootView, @NonNull TextView subtitleView,
      @NonNull Switch switchValue, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.switchValue = switchValue;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is resolved from the switchTitle id, while the subtitle below is resolved from
      // titleText. The field names and the ids differ, so any change to the ids must follow these
      // assignments.
      id = ViewIds.switchTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.switchValue;
      Switch switchValue = ViewBindings.findChildViewById(rootView, id);
      if (switchValue == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The constructor order is subtitle, switch, title, which differs from the lookup order;
      // both text views share a type, so swapping them would still compile.
      return new SwitchRowBinding((FrameLayout) rootView, subtitleView, switchValue, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
