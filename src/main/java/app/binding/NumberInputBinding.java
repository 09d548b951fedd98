/*
 * Binds an existing constraint layout with two WooltasiaNumberInput fields, their labels, a
 * RecyclerView, a divider and a guideline. Only bind is defined, so callers supply an already
 * inflated root. bind checks seven ids in order and either returns a binding with every field set
 * or throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draveno.wooltasia.android.WooltasiaNumberInput;

import app.resources.ViewIds;

public final class NumberInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Guideline is a ConstraintLayout helper that positions other views and draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WooltasiaNumberInput firstInput;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final WooltasiaNumberInput secondInput;

  @NonNull
  public final TextView secondLabel;

  private NumberInputBinding(@NonNull final ConstraintLayout rootView, @NonNull final View divider,
      @NonNull final Guideline guideline, @NonNull final RecyclerView recyclerView,
      @NonNull final WooltasiaNumberInput firstInput, @NonNull final TextView firstLabel,
      @NonNull final WooltasiaNumberInput secondInput, @NonNull final TextView secondLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideline = guideline;
    this.recyclerView = recyclerView;
    this.firstInput = firstInput;
    this.firstLabel = firstLabel;
    this.secondInput = secondInput;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberInputBinding bind(@NonNull final View rootView) {
    int id;
    // Leaving the block early keeps id set to the view that failed, which the error message names.
    missingId: {
      id = ViewIds.divider;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.numberGuideline;
      final Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.firstNumberInput;
      // The lookup result is cast to WooltasiaNumberInput on assignment, so a view of another
      // class under this id throws ClassCastException instead of returning null.
      final WooltasiaNumberInput firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.firstNumberLabel;
      final TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondNumberInput;
      final WooltasiaNumberInput secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.secondNumberLabel;
      final TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast happens only after all seven lookups
      // succeed.
      return new NumberInputBinding((ConstraintLayout) rootView, divider, guideline, recyclerView,
          firstInput, firstLabel, secondInput, secondLabel);
    }
    // Example: if everything through firstNumberLabel exists but secondNumberInput does not, id
    // equals ViewIds.secondNumberInput and the message names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
