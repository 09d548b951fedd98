/*
 * Assigns the carousel row's label, value and unit TextViews from the row view, throwing if any is
 * missing or not a TextView, and nulls them on unbind.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class SettingCarouselViewHolder_ViewBinding implements Unbinder {
  private SettingCarouselViewHolder target;

  @UiThread
  public SettingCarouselViewHolder_ViewBinding(SettingCarouselViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCarouselViewHolder target = this.target;
    // The target reference is the only state; nulling it makes any later unbind throw instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
    target.unit = null;
  }
}
