/*
 * Fills the holder's label and value text views and its edit view from the source by id. Label and
 * value are type-checked as TextView, while the edit view may be any View. unbind nulls the three
 * fields and the target, so calling it twice throws.
 */
package com.draveno.wooltasia.features.elvelio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class GenericSampleDetailViewHolder_ViewBinding implements Unbinder {
  private GenericSampleDetailViewHolder target;

  @UiThread
  public GenericSampleDetailViewHolder_ViewBinding(GenericSampleDetailViewHolder target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.editIcon = Utils.findRequiredView(source, R.id.edit, "field 'editIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GenericSampleDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
    target.editIcon = null;
  }
}
