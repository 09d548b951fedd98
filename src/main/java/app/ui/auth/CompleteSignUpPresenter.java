/*
 * Drives a screen that first fetches an email from UserService.submitSignUp when the screen starts
 * and shows it in the LoginView, then lets the user submit email and password to
 * UserService.signUp. Results of both requests are observed on the main thread. The start-time
 * request toggles the progress indicator, while the submission toggles the loading state. After a
 * successful sign-up it navigates asynchronously to the projects screen, and failures pass through
 * ErrorDialogs back into this class's ErrorHandler methods, most of which defer to ErrorMappings.
 * completeSignUp does nothing until onStart's request has delivered the email.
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
import app.log.AppLogger;
import app.rx.DisposableUtils;
import app.screen.ScreenAdapter;
import app.screen.UiService;
import io.reactivex.Completable;

public class CompleteSignUpPresenter extends ScreenAdapter<LoginView> implements CompleteSignUpPresenterApi, ErrorHandler
{
    /**
     * tokenSubscription holds the request started in onStart and is disposed in onStop.
     * submitSubscription holds the sign-up submission; it guards against a second submission and
     * is disposed only in onDestroy.
     */
    private Disposable tokenSubscription,
            submitSubscription;

    /**
     * Email delivered by submitSignUp. It stays null until that request succeeds, and
     * completeSignUp returns early while it is null.
     */
    private String email;

    public CompleteSignUpPresenter(AppContext wtContext,
                                   LoginView view)
    {
        super(wtContext, view);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final UserService userService = wtContext.getService(UserService.class);
        // doOnSubscribe shows progress as soon as the subscription starts. doFinally hides it on
        // success, error or disposal, so disposing in onStop also clears the indicator.
        tokenSubscription = userService.submitSignUp()
                                    .observeOn(MainThreadScheduler.mainThread())
                                    .doOnSubscribe(this::showProgress)
                                    .doFinally(this::hideProgress)
                                    .subscribe(this::applyEmail,
                                               this::showSignUpError);
    }

    /**
     * Keeps the email for the later signUp call and puts it in the form.
     */
    private void applyEmail(String email)
    {
        this.email = email;
        presenter.hideLoading();
        presenter.setEmail(email);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stopping cancels only the start-time request; a running submission continues until
        // onDestroy.
        DisposableUtils.dispose(tokenSubscription);
        presenter.hideLoading();
        presenter.clearErrors();
        presenter.disableForm();
    }

    private void showProgress(Disposable disposable)
    {
        presenter.setProgressVisible(true);
    }

    private void hideProgress()
    {
        presenter.setProgressVisible(false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        DisposableUtils.dispose(submitSubscription);
    }

    @Override
    public void completeSignUp()
    {
        // While DisposableUtils reports the previous submission as not disposed, further taps are
        // ignored, so only one sign-up request runs at a time.
        if (DisposableUtils.isNotDisposed(submitSubscription))
        {
            return;
        }

        if (email == null)
        {
            return;
        }

        presenter.clearErrors();

        String enteredEmail = presenter.getEmail();
        String password = presenter.getPassword();

        if (enteredEmail == null || password == null)
        {
            return;
        }

        presenter.hideLoading();
        presenter.setLoading(true);

        final UserService userService = wtContext.getService(UserService.class);
        // The third argument is the email stored from submitSignUp, not the one typed in the form.
        // doFinally clears loading whether the request succeeds, fails or is disposed.
        // flatMapCompletable drops the User and continues into navigation, so errors from either
        // signUp or navigation reach showError.
        submitSubscription = userService.signUp(enteredEmail, password, CompleteSignUpPresenter.this.email)
                                    .observeOn(MainThreadScheduler.mainThread())
                                    .doFinally(this::hideLoading)
                                    .flatMapCompletable(this::navigateToProjects)
                                    .subscribe(CompleteSignUpPresenter::doNothing,
                                               this::showError);
    }

    private Completable navigateToProjects(User u)
    {
        UiService uiService = wtContext.getService(UiService.class);
        return uiService.navigateAsync(ScreenId.MY_PROJECTS);
    }

    /**
     * Completion callback for subscribe; the navigation has already run inside the chain, so
     * nothing is left to do.
     */
    private static void doNothing()
    {
    }

    private void showError(Throwable throwable)
    {
        ErrorDialogs.handle(throwable, this);
    }

    /**
     * Failures of the start-time request are logged and shown as a message built from two string
     * resources, one passed as an argument to the other, instead of going through ErrorDialogs.
     */
    private void showSignUpError(Throwable throwable)
    {
        AppLogger.logThrowable(throwable);
        presenter.hideLoading();

        AppContext context = wtContext;
        presenter.showMessage(context.getString(147,
                                                context.getString(148)));
    }

    private void hideLoading()
    {
        presenter.hideLoading();
        presenter.setLoading(false);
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

    /**
     * Unlike the other handlers here, this one writes the message straight into the view rather
     * than deferring to ErrorMappings.
     */
    @Override
    public void onLocalizedError(String message)
    {
        presenter.hideLoading();
        presenter.showError(message);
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
