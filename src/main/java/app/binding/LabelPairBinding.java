/*
 * Binds an existing LinearLayout holding two labels; bind finds both by id, reuses the root as
 * content, and throws a NullPointerException naming whichever label is missing first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class LabelPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * Same object as the root, set by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout content;

  private LabelPairBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView firstLabel, @NonNull final TextView secondLabel,
      @NonNull final LinearLayout content) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelPairBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ViewIds.firstLabel;
      final TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      final TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, but only after both labels
      // were found.
      final LinearLayout content = (LinearLayout) rootView;

      return new LabelPairBinding((LinearLayout) rootView, firstLabel, secondLabel, content);
    }
    // Example: if firstLabel is found and secondLabel is not, id equals ViewIds.secondLabel and
    // the message names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
