/*
 * Checks that the layout holds a TextView with id label, throwing if it is missing or of another
 * type; the view found is not stored on the holder.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class SettingAdminTokenViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SettingAdminTokenViewHolder_ViewBinding(SettingAdminTokenViewHolder target, View source) {
    Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // the holder has no field to receive the view
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
