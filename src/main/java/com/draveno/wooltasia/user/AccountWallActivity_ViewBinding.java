/*
 * Binds AccountWallActivity's root group, toolbar and info text to views found by id in the source
 * view, after the base activity binding has run. On unbind the stored target is cleared first,
 * then the three fields, and the base unbind runs last; a repeated unbind throws.
 */
package com.draveno.wooltasia.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class AccountWallActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
    private AccountWallActivity target;

    @UiThread
    public AccountWallActivity_ViewBinding(AccountWallActivity target, View source) {
        super(target, source);

        this.target = target;

        //
        // Binding of elements
        //
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'",
                ViewGroup.class);
        // The toolbar must be a MaterialToolbar and info a TextView; a missing id or another view
        // class makes the lookup throw.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                MaterialToolbar.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'",
                TextView.class);
    }

    @Override
    public void unbind() {
        AccountWallActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        //
        // Unbinding of elements
        //
        this.target = null;
        target.root = null;
        target.toolbar = null;
        target.info = null;

        super.unbind();
    }
}
