/*
 * Handles a password-reset screen. validateEmail enables submit only when the entered email
 * matches a simple pattern, and requestPasswordReset sends that email to
 * UserService.resetPassword. Loading turns on at subscription and off on error. On completion the
 * view shows a confirmation and disables both the email field and the form. Errors go through
 * ErrorDialogs, which calls back into the ErrorHandler methods here, each delegating to
 * ErrorMappings. The single subscription field serves both as the in-flight guard and as the
 * handle disposed in onDestroy.
 */
package app.ui.auth;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;
import com.draveno.wooltasia.common.web.HttpException;
import com.draveno.wooltasia.user.UserService;

import error.ErrorDialogs;
import error.ErrorHandler;
import error.ErrorMappings;
import io.reactivex.disposables.Disposable;
import app.rx.DisposableUtils;
import util.MainThreadScheduler;
import app.screen.ScreenAdapter;
import app.screen.UiService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordPresenter extends ScreenAdapter<ResetPasswordView> implements ErrorHandler, ResetPasswordPresenterApi
{
    /**
     * Handle of the reset request. While DisposableUtils reports it not disposed,
     * requestPasswordReset ignores new calls.
     */
    private Disposable subscription;

    public ResetPasswordPresenter(AppContext wtContext, ResetPasswordView resetPasswordView)
    {
        super(wtContext, resetPasswordView);
    }

    @Override
    public void openSignUp()
    {
        UiService uiService = wtContext.getService(UiService.class);
        uiService.navigateTo(ScreenId.SIGNUP);
    }

    @Override
    public void requestPasswordReset()
    {
        if (DisposableUtils.isNotDisposed(subscription))
        {
            return;
        }

        presenter.clearErrors();
        String email = presenter.getEmail();
        if (email == null)
        {
            return;
        }

        final UserService userService = wtContext.getService(UserService.class);
        // Loading turns on at subscribe and off on error, and onResetSucceeded runs from
        // doOnComplete. The success value itself is not used.
        subscription = userService.resetPassword(email)
                            .observeOn(MainThreadScheduler.mainThread())
                            .doOnSubscribe(this::showLoading)
                            .doOnError(this::hideLoading)
                            .doOnComplete(this::onResetSucceeded)
                            .subscribe(ResetPasswordPresenter::doNothing,
                                       this::showError);
    }

    private void showLoading(Disposable disposable)
    {
        setLoading(true);
    }

    /**
     * Takes the Throwable only to fit doOnError's signature; the error itself is handled by
     * showError.
     */
    private void hideLoading(Throwable throwable)
    {
        setLoading(false);
    }

    /**
     * Every loading change first calls the view's hideLoading and then sets its loading flag, the
     * same two-step sequence the other auth presenters use.
     */
    private void setLoading(boolean loading)
    {
        presenter.hideLoading();
        presenter.setLoading(loading);
    }

    private static void doNothing()
    {
    }

    private void showError(Throwable throwable)
    {
        ErrorDialogs.handle(throwable, this);
    }

    /**
     * Runs from doOnComplete. It shows the confirmation string, then turns off email editing and
     * the whole form.
     */
    private void onResetSucceeded()
    {
        presenter.hideLoading();
        presenter.showMessage(wtContext.getString(295));
        presenter.setEmailEditable(false);
        presenter.setFormEnabled(false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        DisposableUtils.dispose(subscription);
    }

    @Override
    public void validateEmail()
    {
        String email = presenter.getEmail();

        if (email != null)
        {
            String emailRegex = "[^@]+@[^.]+\\..+";
            Pattern pattern = Pattern.compile(emailRegex);
            Matcher matcher = pattern.matcher(email);
            presenter.setSubmitEnabled(matcher.matches());
        }
        else
        {
            presenter.setSubmitEnabled(false);
        }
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
        // Localized messages go through ErrorMappings here, not directly to the view.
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

    @Override
    public Object onTimeout()
    {
        return ErrorMappings.handleTimeout(this);
    }


    @Override
    public Object onUnauthorized()
    {
        return ErrorMappings.handleUnauthorized(this);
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
