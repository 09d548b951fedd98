/*
 * Collects typed references to the title, image, icon, subtitle and footer views of a card layout
 * whose root is a ConstraintLayout. bind looks them up in that order and throws a
 * NullPointerException naming the first one absent, so every public field is non-null once a
 * binding exists.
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

public final class CardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView footer;

  private CardBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull ImageView image, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull TextView footer) {
    this.root = root;
    this.title = title;
    this.image = image;
    this.icon = icon;
    this.subtitle = subtitle;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // Set before each lookup; the break leaves it at the id that failed, which the message below
    // turns into a resource name.
    int id;
    missingId: {
      id = ViewIds.cardTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.cardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.cardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.cardFooter;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new CardBinding((ConstraintLayout) rootView, title, image, icon, subtitle, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
