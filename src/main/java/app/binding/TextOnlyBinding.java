/*
 * Holds one TextView label inside a ConstraintLayout root; bind finds it or throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView label;

  private TextOnlyBinding(@NonNull ConstraintLayout root, @NonNull TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.textOnlyLabel;
      // Looks only below rootView, so the label cannot be the root itself.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Cast only after the label is found; another root type throws ClassCastException.
      return new TextOnlyBinding((ConstraintLayout) rootView, label);
    }
    // The message gives the resource name rather than the bare numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
