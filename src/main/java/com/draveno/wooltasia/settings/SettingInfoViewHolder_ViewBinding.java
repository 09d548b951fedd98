/*
 * Assigns the info row's label and value TextViews, throwing if either is missing or not a
 * TextView, and nulls them again on unbind.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class SettingInfoViewHolder_ViewBinding implements Unbinder {
  private SettingInfoViewHolder target;

  @UiThread
  public SettingInfoViewHolder_ViewBinding(SettingInfoViewHolder target, View source) {
    // The target is kept so unbind can clear the same holder's fields.
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    SettingInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
  }
}
