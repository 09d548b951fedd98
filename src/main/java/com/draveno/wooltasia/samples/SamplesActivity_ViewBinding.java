/*
 * Binds SamplesActivity's sample list and wires the fab's click to clickCreateSample, on top of
 * the base activity binding built by super. unbind clears the list field, detaches the fab
 * listener and then calls super.unbind, so the base bindings are released last.
 */
package com.draveno.wooltasia.samples;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class SamplesActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
  private SamplesActivity target;

  private View fabView;

  @UiThread
  public SamplesActivity_ViewBinding(final SamplesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.samplesList = Utils.findRequiredViewAsType(source, R.id.samples_list, "field 'samplesList'", RecyclerView.class);
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls
    // clickCreateSample once.
    View view = Utils.findRequiredView(source, R.id.fab, "method 'clickCreateSample'");
    // The fab is kept only so unbind can remove its listener.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateSample();
      }
    });
  }

  @Override
  public void unbind() {
    SamplesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.samplesList = null;

    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
