/*
 * Wraps an inflated button-panel layout so callers reach its title, message, image, footer and two
 * buttons through typed final fields instead of repeated view lookups. inflate builds the tree
 * from PrimaryResourceIds.buttonPanel and hands its root to bind. bind looks up six children by
 * id, reuses the root as contentLayout, and calls the private constructor only when every lookup
 * succeeded, so a finished instance holds no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final TextView messageText;

  /**
   * This is the root view itself: bind casts rootView rather than searching for a child, so this
   * field and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView titleText;

  private ButtonPanelBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton positiveButton, @NonNull final MaterialButton negativeButton,
      @NonNull final TextView messageText, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ImageView imageView, @NonNull final ConstraintLayout footerLayout,
      @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is passed as false so the inflater still uses parent to build layout params for
    // the root without adding it; attaching is done separately so the returned root, not parent,
    // is what gets bound.
    final View root = inflater.inflate(PrimaryResourceIds.buttonPanel, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull final View rootView) {
    // On a failed lookup the labeled block is left with id still set to the view that was absent,
    // which is what the message below names.
    int id;
    missingId: {
      id = ViewIds.positiveButton;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when nothing matches.
      final MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = ViewIds.negativeButton;
      final MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      final TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first
      // three lookups have passed.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.imageView;
      final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.panelTitle;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ButtonPanelBinding((ConstraintLayout) rootView, positiveButton, negativeButton,
          messageText, contentLayout, imageView, footerLayout, titleText);
    }
    // Example: if both buttons exist but messageText does not, id equals ViewIds.messageText at
    // this point and the exception carries that resource's name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
