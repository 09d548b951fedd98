/*
 * Assigns the holder's page text view and delete view from the source by id, throwing when either
 * id is absent or the text view is not a TextView. unbind nulls both fields and the stored target,
 * so a second call throws.
 */
package com.draveno.wooltasia.features.elvelio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class ElveLioBottomViewHolder_ViewBinding implements Unbinder {
  private ElveLioBottomViewHolder target;

  @UiThread
  public ElveLioBottomViewHolder_ViewBinding(ElveLioBottomViewHolder target,
      View source) {
    this.target = target;

    target.pageBottom = Utils.findRequiredViewAsType(source, R.id.page_bottom, "field 'pageBottom'", TextView.class);
    target.deleteIcon = Utils.findRequiredView(source, R.id.delete, "field 'deleteIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ElveLioBottomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageBottom = null;
    target.deleteIcon = null;
  }
}
