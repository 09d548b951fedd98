/*
 * Declares the sign-up completion action a view triggers on its presenter.
 */
package app.ui.auth;

import app.screen.BaseView;

public interface CompleteSignUpPresenterApi extends BaseView
{
    void completeSignUp();
}
