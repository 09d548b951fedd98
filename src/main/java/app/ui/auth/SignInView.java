/*
 * View operations the sign-in presenter uses to read credentials, gate submit, show errors and go
 * home.
 */
package app.ui.auth;

import app.screen.ScreenView;

public interface SignInView extends ScreenView
{
    String getPassword();

    String getEmail();

    void navigateHome();

    void setErrorVisible(boolean visible);

    void setSubmitEnabled(boolean enabled);

    void setLoading(boolean loading);

    void showError(String error);
}
