/*
 * Connects ProfileActivity's root, progress bar and three text fields to views in the given layout
 * by id. Each lookup is required, so a missing id makes the constructor fail. unbind nulls these
 * fields and throws if it is called a second time.
 */
package com.draveno.wooltasia.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class ProfileActivity_ViewBinding
    extends WooltasiaActivity_ViewBinding {
    private ProfileActivity target;

    @UiThread
    public ProfileActivity_ViewBinding(final ProfileActivity target,
                                       final View source) {
        super(target, source);
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field \'root\'", ViewGroup.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress_profile, "field \'progress\'", ProgressBar.class);
        // The userId field binds the view whose id is id.
        target.userId = Utils.findRequiredViewAsType(source, R.id.id, "field \'userId\'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field \'username\'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field \'email\'", TextView.class);
    }

    @Override
    public void unbind() {

        final ProfileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.progress = null;
        target.userId = null;
        target.username = null;
        target.email = null;

        // The parent bindings are released after this class's fields.
        super.unbind();
    }
}
