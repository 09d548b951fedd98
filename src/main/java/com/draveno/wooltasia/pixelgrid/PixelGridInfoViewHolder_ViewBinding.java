/*
 * Checks that the layout contains a color_view and throws if it is absent; unbind has nothing to
 * release since no reference is kept.
 */
package com.draveno.wooltasia.pixelgrid;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class PixelGridInfoViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PixelGridInfoViewHolder_ViewBinding(PixelGridInfoViewHolder target, View source) {
    Utils.findRequiredView(source, R.id.color_view, "field 'colorView'");
    // the holder has no field to receive the view
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
