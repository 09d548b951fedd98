/*
 * Binds a ConstraintLayout-rooted layout containing two RoundCornerProgressBar views and a
 * TextView. The inflate overloads create the layout from PrimaryResourceIds.progressBarsLayout and
 * pass its root to bind. bind finds each child by id and throws with the missing view's resource
 * name if any lookup fails.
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

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class ProgressBarsBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerProgressBar firstBar;

  @NonNull
  public final RoundCornerProgressBar secondBar;

  @NonNull
  public final TextView textView;

  private ProgressBarsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerProgressBar firstBar, @NonNull RoundCornerProgressBar secondBar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.firstBar = firstBar;
    this.secondBar = secondBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarsBinding bind(@NonNull View rootView) {
    int id;
    // The text view is checked first, then the first and second bars; the first null result ends
    // the block with id set to that view's id.
    missingId: {
      id = ViewIds.progressText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.firstProgressBar;
      RoundCornerProgressBar firstBar = ViewBindings.findChildViewById(rootView, id);
      if (firstBar == null) {
        break missingId;
      }

      id = ViewIds.secondProgressBar;
      RoundCornerProgressBar secondBar = ViewBindings.findChildViewById(rootView, id);
      if (secondBar == null) {
        break missingId;
      }

      // The two bars share a type, so their order here must match the constructor's firstBar,
      // secondBar parameters.
      return new ProgressBarsBinding((ConstraintLayout) rootView, firstBar, secondBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressBarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root that bind needs; parent,
    // when given, only contributes layout params.
    View root = inflater.inflate(PrimaryResourceIds.progressBarsLayout, parent, false);
    // Passing attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
