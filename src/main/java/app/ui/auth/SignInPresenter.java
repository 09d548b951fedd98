/*
 * Handles a sign-in screen. Every email or password change revalidates the form and hides the
 * previous error. signIn sends the credentials to UserService.login and observes the result on the
 * main thread. Loading turns on before the request and off in doFinally. Success asks the view to
 * navigate home, and failures pass through ErrorDialogs into the ErrorHandler methods here.
 * Timeout and unauthorized errors are shown inline in the view's error area, while the other cases
 * delegate to ErrorMappings. Navigation to the sign-up and reset-password screens goes through
 * UiService.
 */
package app.ui.auth;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.common.web.HttpException;
import com.draveno.wooltasia.user.User;
import com.draveno.wooltasia.user.UserService;

import util.MainThreadScheduler;
import error.ErrorDialogs;
import error.ErrorHandler;
import error.ErrorMappings;
import io.reactivex.disposables.Disposable;
import app.rx.DisposableUtils;
import app.screen.ScreenAdapter;
import app.screen.UiService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInPresenter extends ScreenAdapter<SignInView> implements SignInPresenterApi, ErrorHandler
{
    /**
     * Login request handle. It guards against overlapping logins in signIn and is disposed in
     * onDestroy.
     */
    private Disposable subscription;

    public SignInPresenter(AppContext wtContext, SignInView signInView)
    {
        super(wtContext, signInView);
    }

    @Override
    public void openSignUp()
    {
        UiService uiService = wtContext.getService(UiService.class);
        uiService.navigateTo(ScreenId.SIGNUP);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        DisposableUtils.dispose(subscription);
    }

    @Override
    public void signIn()
    {
        // Ignores repeated taps while DisposableUtils reports a login as still running.
        if (DisposableUtils.isNotDisposed(subscription))
        {
            return;
        }

        String email = presenter.getEmail();
        String password = presenter.getPassword();

        // Only null is rejected here. Empty strings reach login unless validateForm has already
        // disabled submit.
        if (email == null
                || password == null)
        {
            return;
        }

        presenter.hideLoading();
        presenter.setLoading(true);

        final UserService userService = wtContext.getService(UserService.class);
        // doFinally clears loading after success, error or disposal, so the form never stays in
        // its loading state once the request ends.
        subscription = userService.login(email, password)
                               .observeOn(MainThreadScheduler.mainThread())
                               .doFinally(this::hideLoading)
                               .subscribe(this::onSignInSucceeded,
                                          this::showError);
    }

    private void hideLoading()
    {
        presenter.hideLoading();
        presenter.setLoading(false);
    }

    /**
     * The returned User is not used; the view decides how to go home.
     */
    private void onSignInSucceeded(User user)
    {
        presenter.navigateHome();
    }

    private void validateForm()
    {
        String email = presenter.getEmail();
        String password = presenter.getPassword();

        if (email != null && password != null)
        {
            String emailRegex = "[^@]+@[^.]+\\..+";
            Pattern pattern = Pattern.compile(emailRegex);
            Matcher matcher = pattern.matcher(email);
            boolean valid = matcher.matches() &&
                                    !password.isEmpty();
            presenter.setSubmitEnabled(valid);
        }
        else
        {
            presenter.setSubmitEnabled(false);
        }
    }

    private void showError(Throwable throwable)
    {
        ErrorDialogs.handle(throwable, this);
    }

    @Override
    public void onPasswordChanged()
    {
        validateForm();
        presenter.setErrorVisible(false);
    }

    @Override
    public void onEmailChanged()
    {
        validateForm();
        presenter.setErrorVisible(false);
    }

    @Override
    public void openResetPassword()
    {
        UiService uiService = wtContext.getService(UiService.class);
        uiService.navigateTo(ScreenId.RESET_PASSWORD);
    }

    // region Standard Error Handling

    @Override
    public Object onBadRequest()
    {
        return ErrorMappings.handleBadRequest(this);
    }

    @Override
    public Object onForbidden()
    {
        return ErrorMappings.handleForbidden(this);
    }

    @Override
    public Object onInternalServerError()
    {
        return ErrorMappings.handleInternalServerError(this);
    }

    @Override
    public void onLocalizedError(String message)
    {
        ErrorMappings.handleLocalizedError(this, message);
    }

    @Override
    public Object onNetworkException(HttpException exception)
    {
        return ErrorMappings.handleNetworkException(this, exception);
    }

    @Override
    public Object onNotFound()
    {
        return ErrorMappings.handleNotFound(this);
    }

    /**
     * Shows the timeout string inline and makes the error area visible; null is the only Void
     * value to return.
     */
    @Override
    public Void onTimeout()
    {
        presenter.showError(wtContext.getString(9));
        presenter.setErrorVisible(true);
        return null;
    }

    @Override
    public Void onUnauthorized()
    {
        // Same inline pattern as onTimeout, with the string for rejected credentials; the next
        // field change hides it again.
        presenter.showError(wtContext.getString(304));
        presenter.setErrorVisible(true);
        return null;
    }

    @Override
    public Object onUnhandled(Throwable throwable)
    {
        return ErrorMappings.handleUnhandled(this, throwable);
    }

    @Override
    public Object onUnknown(Throwable throwable)
    {
        return ErrorMappings.handleUnknown(this, throwable);
    }

    @Override
    public Object onUnknownHost()
    {
        return ErrorMappings.handleUnknownHost(this);
    }

    //endregion
}
