/*
 * Binds a title, subtitle and RecyclerView under a ConstraintLayout root, and exposes the root a
 * second time as content. bind resolves the three children in order and reports the first missing
 * one by resource name in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class TextsRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Refers to the same object as root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private TextsRecyclerBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull ConstraintLayout content, @NonNull RecyclerView list) {
    this.root = root;
    this.content = content;
    this.list = list;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextsRecyclerBinding bind(@NonNull View rootView) {
    // Left at the failing lookup's id when the block is broken.
    int id;
    missingId: {
      id = ViewIds.textsRecyclerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.textsRecyclerSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Taken from rootView directly, since lookups by id never match the root; this cast runs
      // before the list check, so a root of another type throws ClassCastException even when the
      // list is missing.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds.textsRecyclerList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new TextsRecyclerBinding((ConstraintLayout) rootView, title, subtitle, content, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
