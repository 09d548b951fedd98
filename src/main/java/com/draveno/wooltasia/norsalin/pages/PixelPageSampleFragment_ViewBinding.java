/*
 * Looks up the fragment's four views by id in the inflated layout, assigns them to its fields and
 * clears them again on unbind. A required view that is missing or of the wrong type makes the
 * constructor throw, with the quoted field name in the message.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaNumberInput;

public class PixelPageSampleFragment_ViewBinding implements Unbinder {
  private PixelPageSampleFragment target;

  @UiThread
  public PixelPageSampleFragment_ViewBinding(PixelPageSampleFragment target, View source) {
    this.target = target;

    target.sampleList = Utils.findRequiredViewAsType(source, R.id.sample_list, "field 'sampleList'", RecyclerView.class);
    target.sampleXInput = Utils.findRequiredViewAsType(source, R.id.sample_x, "field 'sampleXInput'", WooltasiaNumberInput.class);
    target.sampleYInput = Utils.findRequiredViewAsType(source, R.id.sample_y, "field 'sampleYInput'", WooltasiaNumberInput.class);
    target.sampleGroup = Utils.findRequiredView(source, R.id.group_sample, "field 'sampleGroup'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PixelPageSampleFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sampleList = null;
    target.sampleXInput = null;
    target.sampleYInput = null;
    target.sampleGroup = null;
  }
}
