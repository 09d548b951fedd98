/*
 * Wires the handedness controller to its layout by finding the two hand images and two info texts
 * by id and storing them in the controller's fields. Taps on each hand are routed to the matching
 * click method. The hand views are also kept here so that unbind can remove their listeners.
 * Unbind clears the fields and listeners and throws on a second call.
 */
package com.draveno.wooltasia.valtanex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class PixelHandednessController_ViewBinding implements Unbinder {
  private PixelHandednessController target;

  /**
   * Kept so that unbind can detach the click listeners after the controller's fields are nulled.
   */
  private View handLeftView;
  private View handRightView;

  @UiThread
  public PixelHandednessController_ViewBinding(final PixelHandednessController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hand_left, "field 'handLeft' and method 'clickHandLeft'");
    target.handLeft = Utils.castView(view, R.id.hand_left, "field 'handLeft'", ImageView.class);
    handLeftView = view;
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread, so rapid repeat taps do not all reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandLeft();
      }
    });

    view = Utils.findRequiredView(source, R.id.hand_right, "field 'handRight' and method 'clickHandRight'");
    target.handRight = Utils.castView(view, R.id.hand_right, "field 'handRight'", ImageView.class);
    handRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandRight();
      }
    });

    target.infoLeft = Utils.findRequiredViewAsType(source, R.id.handedness_left_info, "field 'infoLeft'", TextView.class);
    target.infoRight = Utils.findRequiredViewAsType(source, R.id.handedness_right_info, "field 'infoRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PixelHandednessController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handLeft = null;
    target.handRight = null;
    target.infoLeft = null;
    target.infoRight = null;

    handLeftView.setOnClickListener(null);
    handLeftView = null;

    handRightView.setOnClickListener(null);
    handRightView = null;
  }
}
