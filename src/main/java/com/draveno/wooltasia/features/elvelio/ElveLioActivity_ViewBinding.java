/*
 * Binds the activity's root layout, floating action button and view pager from the source view
 * onto its fields, and sends fab clicks to clickCreateSample through a debouncing listener. unbind
 * clears those fields, detaches the listener and then lets the parent binding clear its own
 * fields, and it works once per binding.
 */
package com.draveno.wooltasia.features.elvelio;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class ElveLioActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
  private ElveLioActivity target;

  private View fabView;

  @UiThread
  public ElveLioActivity_ViewBinding(final ElveLioActivity target,
          final View source) {
    // The parent binding runs first, so its fields are set before these lookups.
    super(target, source);

    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'clickCreateSample'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateSample();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ElveLioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.fab = null;
    target.viewPager = null;

    // Detaching the listener drops the view's reference to the activity held by the anonymous
    // listener.
    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
