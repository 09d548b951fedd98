/*
 * Binds a ConstraintLayout-rooted layout holding a MaterialButton, a TextView and a
 * MaterialToolbar to typed fields. Either inflate overload creates the layout from
 * PrimaryResourceIds.buttonToolbarLayout and hands the new root to bind. bind finds each child by
 * id and throws if any is absent. The root is exposed twice, through getRoot and the public layout
 * field, and both refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class ButtonToolbarBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * The root view again, exposed as the layout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ButtonToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout layout, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.screenText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast comes before the toolbar lookup, so a root of the wrong type fails with
      // ClassCastException even when the toolbar is also missing.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same cast root fills both the private root and the public layout field.
      return new ButtonToolbarBinding(layout, button, layout, textView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the inflater use parent to build layout
    // params. Attaching is done separately so that bind always receives the inflated layout root
    // rather than the parent.
    View root = inflater.inflate(PrimaryResourceIds.buttonToolbarLayout, parent, false);
    // When attachToParent is true, parent must be non-null or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static ButtonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
