/*
 * Fills the five NavigationHeaderViews fields from a header view and clears them on unbind. With
 * no base binding to call, it implements Unbinder itself.
 */
package com.draveno.wooltasia.myprojects;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;

public class NavigationHeaderViews_ViewBinding implements Unbinder
{
    /**
     * Non-null only between construction and the first unbind; the null afterwards is how a
     * repeated unbind is detected.
     */
    private NavigationHeaderViews target;

    @UiThread
    public NavigationHeaderViews_ViewBinding(NavigationHeaderViews target, View source) {
        this.target = target;

        // Any missing ID or mismatched view type throws here, with the field named in the message.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
        target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationHeaderViews target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so this object keeps no reference to the header holder after
        // unbind.
        this.target = null;

        target.avatar = null;
        target.banner = null;
        target.email = null;
        target.appName = null;
        target.packageName = null;
    }
}
