/*
 * Connects the views of the activity's inflated layout to its fields, and later releases them. The
 * constructor first lets the parent binding bind its own views. It then looks up each id under
 * source and casts the view to the field's type; a missing or wrongly typed view fails the binding
 * there. unbind nulls each field the constructor set, then calls the parent's unbind, and it is
 * allowed only once.
 */
package com.draveno.wooltasia.myprojects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

/**
 * @see MyProjectsActivity
 */
public class MyProjectsActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses null to detect a second call.
     */
    private MyProjectsActivity target;

    @UiThread
    public MyProjectsActivity_ViewBinding(MyProjectsActivity target, View source) {
        // The parent runs first, so its views are set before this class assigns the
        // activity-specific ones.
        super(target, source);

        this.target = target;

        // The quoted field description is used only to name the field in the error when the lookup
        // fails.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
        target.updateInfo = Utils.findRequiredViewAsType(source, R.id.update_info, "field 'updateInfo'", ViewGroup.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.projectList = Utils.findRequiredViewAsType(source, R.id.project_list, "field 'projectList'", RecyclerView.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ExtendedFloatingActionButton.class);
        target.closeFab = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeFab'", FloatingActionButton.class);
        target.customerSupport = Utils.findRequiredViewAsType(source, R.id.customer_support, "field 'customerSupport'", FloatingActionButton.class);
        target.popup = Utils.findRequiredViewAsType(source, R.id.fab_popup, "field 'popup'", CircularRevealFrameLayout.class);
        target.valtanexViewSwitcher = Utils.findRequiredViewAsType(source, R.id.valtanex_view_switcher, "field 'valtanexViewSwitcher'", ViewSwitcher.class);
    }

    @Override
    public void unbind() {
        MyProjectsActivity target = this.target;
        // A repeated unbind throws instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a later call fails even if something below throws.
        this.target = null;

        target.root = null;
        target.emptyView = null;
        target.updateInfo = null;
        target.drawer = null;
        target.projectList = null;
        target.navigationView = null;
        target.toolbar = null;
        target.fab = null;
        target.closeFab = null;
        target.customerSupport = null;
        target.popup = null;
        target.valtanexViewSwitcher = null;

        // The parent is released last, the reverse of the order used by the constructor.
        super.unbind();
    }
}
