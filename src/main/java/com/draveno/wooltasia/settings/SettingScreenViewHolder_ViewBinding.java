/*
 * Stores the screen row's label TextView on the holder and clears it on unbind; after the first
 * unbind the target is null and another call throws IllegalStateException.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class SettingScreenViewHolder_ViewBinding implements Unbinder {
  private SettingScreenViewHolder target;

  @UiThread
  public SettingScreenViewHolder_ViewBinding(SettingScreenViewHolder target, View source) {
    this.target = target;

    // A missing or non-TextView label makes the constructor throw.
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingScreenViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
