/*
 * Finds the header row's label TextView and stores it on the holder; unbind clears it and drops
 * the target, and a second unbind throws IllegalStateException.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class SettingHeaderViewHolder_ViewBinding implements Unbinder {
  private SettingHeaderViewHolder target;

  @UiThread
  public SettingHeaderViewHolder_ViewBinding(SettingHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no label view or it is not a TextView.
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
