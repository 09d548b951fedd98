/*
 * Binds the title, RecyclerView and divider of a header section whose root is a ConstraintLayout.
 * FrameNestedScrollBinding calls bind on its header child, so a missing view here surfaces while
 * binding that outer layout.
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

public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private RecyclerHeaderBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull RecyclerView list, @NonNull View divider) {
    this.root = root;
    this.title = title;
    this.list = list;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerHeaderBinding bind(@NonNull View rootView) {
    // After a break it holds the id of the first view not found, checked in order title, list,
    // divider.
    int id;
    missingId: {
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Uses the plain list id; ToolbarListBinding2 looks up the same id inside its own root.
      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast is reached only when all three views exist.
      return new RecyclerHeaderBinding((ConstraintLayout) rootView, title, list, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
