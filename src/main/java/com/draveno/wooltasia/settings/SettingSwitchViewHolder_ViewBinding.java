/*
 * Assigns the switch row's label, description and element views, the last one as a Switch,
 * throwing if any is missing or of the wrong type; unbind nulls all three.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class SettingSwitchViewHolder_ViewBinding implements Unbinder {
  private SettingSwitchViewHolder target;

  @UiThread
  public SettingSwitchViewHolder_ViewBinding(SettingSwitchViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The layout must declare a Switch under the id element, or this lookup throws.
    target.settingSwitch = Utils.findRequiredViewAsType(source, R.id.element, "field 'settingSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSwitchViewHolder target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.description = null;
    target.settingSwitch = null;
  }
}
