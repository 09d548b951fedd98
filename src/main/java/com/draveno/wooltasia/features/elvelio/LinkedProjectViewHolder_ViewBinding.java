/*
 * Requires a view with id project_image of type DynamicHeightImageView in the source, throwing
 * when it is absent or of another type. The view found is kept only in a local variable.
 */
package com.draveno.wooltasia.features.elvelio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.DynamicHeightImageView;

public class LinkedProjectViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public LinkedProjectViewHolder_ViewBinding(LinkedProjectViewHolder target, View source) {
    DynamicHeightImageView projectImage = Utils.findRequiredViewAsType(source, R.id.project_image, "field 'projectImage'", DynamicHeightImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
