/*
 * Assigns the holder's page_top text view from the source, throwing when the id is absent or the
 * view is not a TextView. unbind nulls that field and the stored target, after which a second
 * unbind throws IllegalStateException.
 */
package com.draveno.wooltasia.features.elvelio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class ElveLioTopViewHolder_ViewBinding implements Unbinder {
  private ElveLioTopViewHolder target;

  @UiThread
  public ElveLioTopViewHolder_ViewBinding(ElveLioTopViewHolder target, View source) {
    this.target = target;

    target.pageTop = Utils.findRequiredViewAsType(source, R.id.page_top, "field 'pageTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElveLioTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTop = null;
  }
}
