/*
 * Binds an optional toolbar into a WooltasiaActivity with ButterKnife and clears that field again
 * on unbind.
 */
package com.draveno.wooltasia.android;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class WooltasiaActivity_ViewBinding implements Unbinder {

    private WooltasiaActivity activity;

    @UiThread
    public WooltasiaActivity_ViewBinding(WooltasiaActivity activity, View view) {
        this.activity = activity;
        // Optional lookup returns null instead of throwing when the layout has no toolbar id.
        activity.toolbar = Utils.findOptionalViewAsType(
            view,
            R.id.toolbar, "field 'toolbar'",
            Toolbar.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because the activity reference is cleared on the first call, a second unbind throws.
        WooltasiaActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.toolbar = null;
        }
    }
}
