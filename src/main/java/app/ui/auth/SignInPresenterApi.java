/*
 * User actions a sign-in view forwards to its presenter: submission, field-change notifications
 * and navigation.
 */
package app.ui.auth;

import app.screen.BaseView;

public interface SignInPresenterApi extends BaseView
{
    void openSignUp();

    void signIn();

    void onPasswordChanged();

    void onEmailChanged();

    void openResetPassword();
}
