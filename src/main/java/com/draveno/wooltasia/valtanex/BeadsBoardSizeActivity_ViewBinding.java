/*
 * Binds the board size screen's root layout, toolbar, progress bar and list into fields of the
 * activity, on top of the views bound by the parent binding class.
 */
package com.draveno.wooltasia.valtanex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class BeadsBoardSizeActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
  private BeadsBoardSizeActivity target;

  @UiThread
  public BeadsBoardSizeActivity_ViewBinding(BeadsBoardSizeActivity target, View view) {
    // The parent binds its own fields first, so this class handles only the four declared here.
    super(target, view);

    this.target = target;

    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
    target.workingTypeList = Utils.findRequiredViewAsType(view, R.id.technique_list, "field 'workingTypeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BeadsBoardSizeActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.toolbar = null;
    target.progress = null;
    target.workingTypeList = null;

    // The parent clears its fields last, after this class has nulled its own and dropped its
    // reference.
    super.unbind();
  }
}
