/*
 * Binds a scrolling form layout whose root is a NestedScrollView holding a toolbar, two labels,
 * two text inputs, a button and two progress bars. The one-argument inflate passes a null parent
 * to the three-argument one, which inflates PrimaryResourceIds.form and calls bind. bind resolves
 * eight child ids in a fixed order, reuses the root as scrollView, and constructs the binding only
 * when all are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final TextInputEditText detailInput;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A second ProgressBar separate from progressBar; the two come from different ids,
   * ViewIds.formProgress and ViewIds.loadingBar.
   */
  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Same object as the root, obtained by casting rootView in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FormBinding(@NonNull final NestedScrollView rootView, @NonNull final MaterialButton button,
      @NonNull final AppCompatTextView label, @NonNull final TextInputEditText input,
      @NonNull final AppCompatTextView caption, @NonNull final TextInputEditText detailInput,
      @NonNull final ProgressBar progressBar, @NonNull final ProgressBar loadingBar,
      @NonNull final NestedScrollView scrollView, @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
    this.input = input;
    this.caption = caption;
    this.detailInput = detailInput;
    this.progressBar = progressBar;
    this.loadingBar = loadingBar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull final LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not turned into layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflated root is bound whether or not it is attached, since attachToRoot is false and
    // attaching is a separate addView.
    final View root = inflater.inflate(PrimaryResourceIds.form, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view; id then names that view for
    // the message below.
    missingId: {
      id = ViewIds.formButton;
      final MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.formLabel;
      final AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.formInput;
      // The generic result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException rather than returning null.
      final TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds.formCaption;
      final AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.detailInput;
      final TextInputEditText detailInput = ViewBindings.findChildViewById(rootView, id);
      if (detailInput == null) {
        break missingId;
      }

      id = ViewIds.formProgress;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.loadingBar;
      final ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a NestedScrollView; this happens after
      // seven lookups succeed and before the toolbar is searched.
      final NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FormBinding((NestedScrollView) rootView, button, label, input, caption,
          detailInput, progressBar, loadingBar, scrollView, toolbar);
    }
    // Example: with every view up to caption present but detailInput missing, id equals
    // ViewIds.detailInput and the exception names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
