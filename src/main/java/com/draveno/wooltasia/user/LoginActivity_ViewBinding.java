/*
 * Connects LoginActivity's fields to views in the given layout by id, and forwards every text
 * change in the email and password fields to onEmailChanged and onPasswordChanged. Each lookup is
 * required, so a layout missing one of these ids makes the constructor fail. unbind reverses all
 * of this: it nulls the fields, detaches both watchers and may run only once.
 */
package com.draveno.wooltasia.user;

import android.text.Editable;
import android.text.TextWatcher;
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

public class LoginActivity_ViewBinding
    extends WooltasiaActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; null marks the bindings as already released.
     */
    private LoginActivity target;

    /**
     * The email view and its watcher are kept so unbind can detach exactly the listener added
     * here.
     */
    private View emailView;

    private TextWatcher emailWatcher;

    private View passwordView;

    private TextWatcher passwordWatcher;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target,
                                     final View source) {
        super(target, source);

        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field \'root\'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", MaterialToolbar.class);
        View view;
        // The email view is looked up as a plain View, cast for the field, and then cast to
        // TextView to attach the watcher. The watcher calls onEmailChanged on every edit, and its
        // beforeTextChanged and afterTextChanged do nothing.
        view = Utils.findRequiredView(source, R.id.email, "field \'email\' and method \'onEmailChanged\'");
        target.email = Utils.castView(view, R.id.email, "field \'email\'", TextInputEditText.class);
        emailView = view;
        emailWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s,
                                      final int start,
                                      final int before,
                                      final int count) {
                target.onEmailChanged();
            }

            @Override
            public void beforeTextChanged(final CharSequence s,
                                          final int start,
                                          final int count,
                                          final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(emailWatcher);
        // Same pattern for the password field, calling onPasswordChanged.
        View view1 = Utils.findRequiredView(source, R.id.password, "field \'password\' and method \'onPasswordChanged\'");
        target.password = Utils.castView(view1, R.id.password, "field \'password\'", TextInputEditText.class);
        passwordView = view1;
        passwordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s,
                                      final int start,
                                      final int before,
                                      final int count) {
                target.onPasswordChanged();
            }

            @Override
            public void beforeTextChanged(final CharSequence s,
                                          final int start,
                                          final int count,
                                          final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        };
        ((TextView) view1).addTextChangedListener(passwordWatcher);
        target.error = Utils.findRequiredViewAsType(source, R.id.error, "field \'error\'", TextView.class);
        target.resetPasswordLink = Utils.findRequiredViewAsType(source, R.id.reset_password_link, "field \'resetPasswordLink\'", TextView.class);
        target.signUpLink = Utils.findRequiredViewAsType(source, R.id.signup_link, "field \'signUpLink\'", TextView.class);
        // The login button is bound under the generic button id.
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.button, "field \'loginButton\'", MaterialButton.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress_login, "field \'progress\'", ProgressBar.class);
    }

    @Override
    public void unbind() {

        final LoginActivity target = this.target;
        // A second unbind throws instead of nulling fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;
        target.toolbar = null;
        target.email = null;
        target.password = null;
        target.error = null;
        target.resetPasswordLink = null;
        target.signUpLink = null;
        target.loginButton = null;
        target.progress = null;

        ((TextView) emailView).removeTextChangedListener(emailWatcher);
        emailWatcher = null;
        emailView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
        passwordWatcher = null;
        passwordView = null;

        // The parent bindings are released last.
        super.unbind();
    }
}
