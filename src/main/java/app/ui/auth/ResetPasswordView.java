/*
 * View operations the reset-password presenter uses to read the email, gate submission, show
 * loading and confirm the request.
 */
package app.ui.auth;

import app.screen.ScreenView;

public interface ResetPasswordView extends ScreenView
{
    void setFormEnabled(boolean enabled);

    void clearErrors();

    String getEmail();

    void setEmailEditable(boolean editable);

    void setSubmitEnabled(boolean submitEnabled);

    void setLoading(boolean loading);

    void showMessage(String message);
}
