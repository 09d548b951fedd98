/*
 * Binds a ConstraintLayout-rooted form holding two WooltasiaNumberInput fields, a divider View, a
 * Guideline, a RecyclerView, and title and subtitle TextViews. bind looks up each view by id in a
 * fixed order, leaves the labeled block at the first absent view, and reports that view's resource
 * name in a NullPointerException. The class has no inflate method, so it only binds a view
 * inflated elsewhere.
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

public final class NumberInputFormBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final WooltasiaNumberInput firstInput;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WooltasiaNumberInput secondInput;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private NumberInputFormBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull WooltasiaNumberInput firstInput, @NonNull Guideline guideline,
      @NonNull RecyclerView recyclerView, @NonNull WooltasiaNumberInput secondInput,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.divider = divider;
    this.firstInput = firstInput;
    this.guideline = guideline;
    this.recyclerView = recyclerView;
    this.secondInput = secondInput;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberInputFormBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is divider, first input, recycler, second input, guideline, title,
    // subtitle. id always holds the most recent of these, and that is the id reported when a
    // lookup returns null.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.firstInput;
      WooltasiaNumberInput firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.inputRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.secondInput;
      WooltasiaNumberInput secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.inputTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.inputSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order above.
      // Swapping the two WooltasiaNumberInput arguments or the two TextView arguments would still
      // compile but would bind the wrong views.
      return new NumberInputFormBinding((ConstraintLayout) rootView, divider, firstInput, guideline, recyclerView, secondInput, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
