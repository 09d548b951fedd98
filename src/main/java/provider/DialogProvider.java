package provider;

import app.binding.StringConverter;
import app.screen.ScreenView;

import dialog.AlertDialogView;

/**
 * Builds dialogs on a screen and knows the input form for each value type.
 */
public interface DialogProvider {
    AlertDialogView.Builder createBuilder(ScreenView view);

    /**
     * Null when no form is registered for the type.
     */
    StringConverter getConverter(Class type);
}
