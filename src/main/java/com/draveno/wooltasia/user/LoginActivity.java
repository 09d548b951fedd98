/*
 * Sign-in screen that serves as the view half of a SignInPresenter, which createAdapter builds
 * with this activity as its view. attachView inflates the form. Each email or password edit, each
 * link tap and each submit is passed to the presenter, which is fetched through getUI. The
 * presenter calls back into the methods here to read the two fields and to switch the loading,
 * error and submit states. attachView must run before any getter or setter, because they all read
 * the binding that attachView assigns.
 */
package com.draveno.wooltasia.user;

import app.binding.DetailFormBinding;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.context.AppContext;

import app.screen.ScreenAdapter;

import app.ui.auth.SignInView;
import app.ui.auth.SignInPresenter;
import app.ui.auth.SignInPresenterApi;

import app.text.TextWatcher2;

public class LoginActivity extends BaseActivity implements SignInView {

    private DetailFormBinding binding;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    public static Intent createIntent(final Context context) {
        final Intent intent;
        intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public String getPassword() {
        final Editable editableText;
        editableText = binding.secondInput.getEditableText();
        // Returns null when the field has no editable text, so callers must handle a null password
        // as well as an empty one.
        return editableText == null ? null : editableText.toString();
    }

    @Override
    public String getEmail() {
        final Editable editableText;
        editableText = binding.textInput.getEditableText();
        return editableText == null ? null : editableText.toString();
    }

    @Override
    public void navigateHome() {
        // Leaving sign-in only closes this activity and starts no other screen.
        finish();
    }

    @Override
    public void setErrorVisible(final boolean visible) {
        binding.textView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachView() {
        binding = DetailFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // The text argument is ignored here; the presenter is only told that the email changed.
        binding.textInput.addTextChangedListener(new TextWatcher2() {
            @Override
            public void onTextChanged(final String text) {
                final SignInPresenterApi presenter;
                presenter = (SignInPresenterApi) getUI(SignInPresenterApi.class);
                presenter.onEmailChanged();
            }
        });
        binding.secondInput.addTextChangedListener(new TextWatcher2() {
            @Override
            public void onTextChanged(final String text) {
                final SignInPresenterApi presenter;
                presenter = (SignInPresenterApi) getUI(SignInPresenterApi.class);
                presenter.onPasswordChanged();
            }
        });
    }

    public void onClickCreateWooltasiaAccount(View view) {
        final SignInPresenterApi presenter;
        presenter = (SignInPresenterApi) getUI(SignInPresenterApi.class);
        presenter.openSignUp();
    }

    public void onClickResetPassword(View view) {
        final SignInPresenterApi presenter;
        presenter = (SignInPresenterApi) getUI(SignInPresenterApi.class);
        presenter.openResetPassword();
    }

    /**
     * Each tap calls signIn again, and nothing here blocks repeated taps; the button is enabled or
     * disabled only when the presenter calls setSubmitEnabled.
     */
    public void onLogin(final View view) {
        final SignInPresenterApi presenter;
        presenter = (SignInPresenterApi) getUI(SignInPresenterApi.class);
        presenter.signIn();
    }

    @Override
    public void setSubmitEnabled(final boolean enabled) {
        binding.button.setEnabled(enabled);
    }

    @Override
    public void setLoading(final boolean loading) {
        // Swaps the whole form for the progress indicator while loading, and brings the form back
        // afterwards.
        binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.textInput.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.secondInput.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.button.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.statusText.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.footerText.setVisibility(loading ? View.GONE : View.VISIBLE);
        // The error line returns after loading only if it holds text. For example, loading false
        // with empty text gives GONE, while loading false with "Wrong password" gives VISIBLE.
        binding.textView.setVisibility(
            loading || TextUtils.isEmpty(binding.textView.getText()) ? View.GONE : View.VISIBLE
        );
    }

    @Override
    public void showError(final String s) {
        // Sets only the text; visibility is left to setErrorVisible or setLoading.
        binding.textView.setText(s);
    }

    @Override
    public ScreenAdapter createAdapter(final AppContext appContext) {
        return new SignInPresenter(appContext, this);
    }

}
