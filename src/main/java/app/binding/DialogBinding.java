package app.binding;

import androidx.appcompat.app.AlertDialog;

/**
 * A form shown in an alert dialog.
 */
public class DialogBinding implements ItemBinding {
    private final AlertDialog dialog;

    public DialogBinding(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
