/*
 * Binds a layout whose root is itself a single TextView, so no child lookup is needed and bind
 * only checks for null and casts.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextOnlyBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView labelText;

  private TextOnlyBinding2(@NonNull TextView rootView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label and the root are the same view. A root that is not a TextView throws
    // ClassCastException here.
    TextView labelText = (TextView) rootView;

    return new TextOnlyBinding2((TextView) rootView, labelText);
  }
}
