/*
 * Binds a technique row's icon, background and label into the holder's fields by id and clears
 * them on unbind. A missing view, or one of the wrong type, makes the constructor fail, and unbind
 * throws if called twice.
 */
package com.draveno.wooltasia.valtanex.technique;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class PixelValtanexTechniqueViewHolder_ViewBinding implements Unbinder {
  private PixelValtanexTechniqueViewHolder holder;

  @UiThread
  public PixelValtanexTechniqueViewHolder_ViewBinding(PixelValtanexTechniqueViewHolder holder, View view) {
    this.holder = holder;

    holder.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
    // The background is bound as a plain view, so no type check is made for it.
    holder.background = Utils.findRequiredView(view, R.id.background, "field 'background'");
    holder.label = Utils.findRequiredViewAsType(view, R.id.tile_label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PixelValtanexTechniqueViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.icon = null;
    holder.background = null;
    holder.label = null;
  }
}
