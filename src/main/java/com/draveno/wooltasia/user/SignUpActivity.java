/*
 * Screen for finishing a sign-up, acting as the LoginView of a CompleteSignUpPresenter that
 * createAdapter builds. attachView builds the form and wires its button straight to
 * completeSignUp. The presenter reads the email and password through the getters. It drives the
 * label, the error caption, the button state and the two progress indicators through the methods
 * here. The label carries either plain messages or HTML with links, and only setEmail enables the
 * button.
 */
package com.draveno.wooltasia.user;

import app.binding.FormBinding;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;

import app.screen.ScreenAdapter;

import android.text.Html;

import app.ui.auth.LoginView;
import app.ui.auth.CompleteSignUpPresenter;
import app.ui.auth.CompleteSignUpPresenterApi;

public class SignUpActivity extends BaseActivity implements LoginView {

    private FormBinding binding;

    public static Intent createIntent(final Context context) {
        return new Intent(context, SignUpActivity.class);
    }

    /**
     * Private, so it is reached only through the click listener set in attachView.
     */
    private void onSignUpClick(final View v) {
        final CompleteSignUpPresenterApi presenter;
        presenter = (CompleteSignUpPresenterApi) getUI(CompleteSignUpPresenterApi.class);
        presenter.completeSignUp();
    }

    @Override
    public String getPassword() {
        final Editable editableText;
        editableText = binding.detailInput.getEditableText();
        return editableText == null ? null : editableText.toString();
    }

    @Override
    public void showMessage(String message) {
        // A plain message disables the button, unlike setEmail, which enables it.
        binding.button.setEnabled(false);
        binding.label.setText(message);
    }

    @Override
    public String getEmail() {
        final Editable editableText;
        editableText = binding.input.getEditableText();
        return editableText == null ? null : editableText.toString();
    }

    @Override
    public void disableForm() {
        binding.button.setEnabled(false);
        // Clears the label as well as disabling the button, so no earlier message or link stays on
        // screen.
        binding.label.setText(null);
    }

    @Override
    public void attachView() {
        binding = FormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.button.setOnClickListener(this::onSignUpClick);
    }

    @Override
    public void clearErrors() {
        binding.caption.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        // INVISIBLE keeps the space of both fields during loading so the layout does not shift;
        // setProgressVisible drives a separate progress bar.
        binding.input.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.detailInput.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        binding.loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(final boolean visible) {
        binding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmail(final String s) {
        binding.button.setEnabled(true);
        // Parses the string as HTML in legacy mode. Setting LinkMovementMethod is what makes links
        // inside it respond to taps.
        binding.label.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
        binding.label.setMovementMethod(LinkMovementMethod.getInstance());
        binding.label.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(final String s) {
        // The caption is hidden again only by clearErrors.
        binding.caption.setText(s);
        binding.caption.setVisibility(View.VISIBLE);
    }

    @Override
    public ScreenAdapter createAdapter(AppContext appContext) {
        return new CompleteSignUpPresenter(appContext, this);
    }

}
