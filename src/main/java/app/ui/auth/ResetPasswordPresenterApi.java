/*
 * Actions a reset-password view forwards to its presenter: navigation to sign-up, submission and
 * email validation.
 */
package app.ui.auth;

import app.screen.BaseView;

public interface ResetPasswordPresenterApi extends BaseView
{
    void openSignUp();

    void requestPasswordReset();

    void validateEmail();
}
