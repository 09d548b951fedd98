/*
 * Wraps a ConstraintLayout root around a single ListView found by bind; if that view is absent,
 * bind throws a NullPointerException with its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class ListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ListView list;

  private ListViewBinding(@NonNull ConstraintLayout root, @NonNull ListView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.listView;
      // Searches below rootView only; the root itself is never matched, even if it carries this
      // id.
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root cast runs after the lookup succeeds.
      return new ListViewBinding((ConstraintLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
