/*
 * Binds a ScrollView-rooted layout containing four WidgetStepper views. bind looks them up from
 * first to fourth, stops at the first missing one and throws a NullPointerException with its
 * resource name. Only when all four exist does it cast the root to ScrollView and build the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draveno.wooltasia.android.widget.WidgetStepper;

import app.resources.ViewIds;

public final class StepperScrollBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WidgetStepper firstStepper;

  @NonNull
  public final WidgetStepper fourthStepper;

  @NonNull
  public final WidgetStepper secondStepper;

  @NonNull
  public final WidgetStepper thirdStepper;

  /**
   * The parameters run first, fourth, second, third, matching the field order rather than the
   * numbering; because all four share one type, callers must follow this order exactly.
   */
  private StepperScrollBinding(@NonNull ScrollView rootView,
      @NonNull WidgetStepper firstStepper, @NonNull WidgetStepper fourthStepper,
      @NonNull WidgetStepper secondStepper, @NonNull WidgetStepper thirdStepper) {
    this.rootView = rootView;
    this.firstStepper = firstStepper;
    this.fourthStepper = fourthStepper;
    this.secondStepper = secondStepper;
    this.thirdStepper = thirdStepper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperScrollBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the stepper that was
    // not found.
    missingId: {
      id = ViewIds.firstStepper;
      WidgetStepper firstStepper = ViewBindings.findChildViewById(rootView, id);
      if (firstStepper == null) {
        break missingId;
      }

      id = ViewIds.secondStepper;
      WidgetStepper secondStepper = ViewBindings.findChildViewById(rootView, id);
      if (secondStepper == null) {
        break missingId;
      }

      id = ViewIds.thirdStepper;
      WidgetStepper thirdStepper = ViewBindings.findChildViewById(rootView, id);
      if (thirdStepper == null) {
        break missingId;
      }

      id = ViewIds.fourthStepper;
      WidgetStepper fourthStepper = ViewBindings.findChildViewById(rootView, id);
      if (fourthStepper == null) {
        break missingId;
      }

      // The arguments are rearranged from the lookup order into the constructor's first, fourth,
      // second, third order.
      return new StepperScrollBinding((ScrollView) rootView, firstStepper, fourthStepper,
          secondStepper, thirdStepper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
