/*
 * Binds the technique screen's toolbar, method subheading and list into fields of the activity,
 * adding to the fields that the parent binding class handles.
 */
package com.draveno.wooltasia.valtanex.technique;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class PixelValtanexTechniqueActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
  private PixelValtanexTechniqueActivity target;

  @UiThread
  public PixelValtanexTechniqueActivity_ViewBinding(PixelValtanexTechniqueActivity target, View view) {
    // The parent binding runs first, so its fields are bound before these three.
    super(target, view);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerMethods = Utils.findRequiredViewAsType(view, R.id.subhead_method, "field 'headerMethods'", TextView.class);
    target.list = Utils.findRequiredViewAsType(view, R.id.technique_list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PixelValtanexTechniqueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.headerMethods = null;
    target.list = null;

    // This class nulls its fields and reference first and then lets the parent clear its own; a
    // second unbind throws at the guard above instead.
    super.unbind();
  }
}
