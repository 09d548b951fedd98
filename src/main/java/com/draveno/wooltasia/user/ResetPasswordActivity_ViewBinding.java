/*
 * Connects ResetPasswordActivity's root, toolbar, email input, info text, send button and progress
 * bar to views in the given layout by id. Every lookup is required, so the constructor fails when
 * an id is missing. No listeners are attached, so unbind only nulls the fields, and a second
 * unbind throws.
 */
package com.draveno.wooltasia.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class ResetPasswordActivity_ViewBinding
    extends WooltasiaActivity_ViewBinding {
    private ResetPasswordActivity target;

    @UiThread
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target,
                                             final View source) {
        super(target, source);
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field \'root\'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", MaterialToolbar.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field \'email\'", TextInputEditText.class);
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field \'info\'", TextView.class);
        // The send button is bound under the generic button id.
        target.sendEmailButton = Utils.findRequiredViewAsType(source, R.id.button, "field \'sendEmailButton\'", MaterialButton.class);
        // This layout's progress bar uses the plain progress id.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field \'progress\'", ProgressBar.class);
    }

    @Override
    public void unbind() {

        final ResetPasswordActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.toolbar = null;
        target.email = null;
        target.info = null;
        target.sendEmailButton = null;
        target.progress = null;

        super.unbind();
    }
}
