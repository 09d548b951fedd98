/*
 * Password-reset screen that serves as the view of a ResetPasswordPresenter, which createAdapter
 * builds. attachView builds the one-field form and calls validateEmail on each email edit. The
 * presenter reaches back through the methods here to read the email, toggle the button and loading
 * state, and show a message. Taps reach the presenter through getUI. attachView must run before
 * any of these methods touch the binding.
 */
package com.draveno.wooltasia.user;

import app.binding.InputFormBinding;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;

import app.screen.ScreenAdapter;

import app.ui.auth.ResetPasswordPresenter;
import app.ui.auth.ResetPasswordPresenterApi;
import app.ui.auth.ResetPasswordView;

import app.text.TextWatcher2;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordView {

    public static Intent createIntent(final Context context) {
        return new Intent(context, ResetPasswordActivity.class);
    }

    private InputFormBinding binding;

    @Override
    public void setFormEnabled(boolean enabled) {
        // Shows or hides the send button rather than enabling it; setSubmitEnabled controls the
        // enabled flag.
        binding.button.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearErrors() {
        // Clearing is handed to screenFactory, which receives the email field.
        screenFactory.notifyObject(binding.textInput);
    }

    @Override
    public String getEmail() {
        Editable text = binding.textInput.getText();
        return text == null ? null : text.toString();
    }

    @Override
    public void setEmailEditable(boolean editable) {
        // Hides the email field entirely when it is not editable, instead of making it read-only.
        binding.textInput.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachView() {
        binding = InputFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.textInput.addTextChangedListener(new TextWatcher2() {
            @Override
            public void onTextChanged(String s) {
                ResetPasswordPresenterApi presenter;
                presenter = (ResetPasswordPresenterApi) getUI(ResetPasswordPresenterApi.class);
                presenter.validateEmail();
            }
        });
    }

    public void onClickCreateWooltasiaAccount(View view) {
        final ResetPasswordPresenterApi presenter;
        presenter = (ResetPasswordPresenterApi) getUI(ResetPasswordPresenterApi.class);
        presenter.openSignUp();
    }

    public void onSendEmail(View view) {
        final ResetPasswordPresenterApi presenter;
        presenter = (ResetPasswordPresenterApi) getUI(ResetPasswordPresenterApi.class);
        presenter.requestPasswordReset();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        binding.button.setEnabled(enabled);
    }

    @Override
    public void setLoading(final boolean loading) {
        binding.textInput.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.button.setVisibility(loading ? View.GONE : View.VISIBLE);
        // Loading hides the message. Afterwards the message keeps its current visibility. So once
        // setLoading(true) has set it to GONE, setLoading(false) leaves it GONE, and only
        // showMessage makes it visible again.
        binding.textView.setVisibility(loading ? View.GONE : binding.textView.getVisibility());
    }

    @Override
    public ScreenAdapter createAdapter(AppContext appContext) {
        return new ResetPasswordPresenter(appContext, this);
    }

    @Override
    public void showMessage(final String s) {
        // Shows the message and hides the progress bar, but leaves the field and button as
        // setLoading last set them.
        binding.textView.setText(s);
        binding.textView.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
    }

}
