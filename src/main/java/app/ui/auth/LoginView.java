/*
 * Form operations the complete-sign-up presenter uses to read credentials, show the fetched email,
 * and report progress, messages and errors.
 */
package app.ui.auth;

import app.screen.ScreenView;

public interface LoginView extends ScreenView
{
    void showMessage(String message);

    String getPassword();

    String getEmail();

    void disableForm();

    void clearErrors();

    void setLoading(boolean loading);

    void setProgressVisible(boolean loading);

    void setEmail(String email);

    void showError(String message);
}
