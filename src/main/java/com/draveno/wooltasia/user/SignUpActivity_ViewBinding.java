/*
 * Connects SignUpActivity's fields to views in the given layout by id, including two progress bars
 * bound to progress_signup and progress_consent. Every lookup is required, so a missing id makes
 * the constructor fail. unbind nulls all nine fields, throws when it runs a second time, and then
 * releases the parent bindings.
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

public class SignUpActivity_ViewBinding
    extends WooltasiaActivity_ViewBinding {
    private SignUpActivity target;

    @UiThread
    public SignUpActivity_ViewBinding(final SignUpActivity target,
                                      final View source) {
        super(target, source);
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field \'root\'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", MaterialToolbar.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field \'email\'", TextInputEditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field \'password\'", TextInputEditText.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field \'error\'", TextView.class);
        // consent is bound as a plain TextView, not as an input field.
        target.consent = Utils.findRequiredViewAsType(source, R.id.consent, "field \'consent\'", TextView.class);
        // The sign-up button uses the same generic button id as the login and reset-password
        // buttons.
        target.signUpButton = Utils.findRequiredViewAsType(source, R.id.button, "field \'signUpButton\'", MaterialButton.class);
        target.progressSignUp = Utils.findRequiredViewAsType(source, R.id.progress_signup, "field \'progressSignUp\'", ProgressBar.class);
        target.progressConsent = Utils.findRequiredViewAsType(source, R.id.progress_consent, "field \'progressConsent\'", ProgressBar.class);
    }

    @Override
    public void unbind() {

        final SignUpActivity target = this.target;
        if (target == null) {
            // This check makes unbind a one-time call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.toolbar = null;
        target.email = null;
        target.password = null;
        target.error = null;
        target.consent = null;
        target.signUpButton = null;
        target.progressSignUp = null;
        target.progressConsent = null;

        super.unbind();
    }
}
