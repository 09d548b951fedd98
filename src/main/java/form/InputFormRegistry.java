package form;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.binding.StringConverter;
import app.screen.ScreenView;

import dialog.AlertDialogView;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import provider.DialogProvider;

/**
 * The dialog provider of the app: dialogs in the given style, and one input form per value type.
 */
public class InputFormRegistry implements DialogProvider {
    private final Context context;
    private final int style;
    private final Map<Class, StringConverter> converters = new LinkedHashMap<>();

    /**
     * The forms read their texts from the screen's resources, which already follow the locale.
     */
    public InputFormRegistry(Context context, Locale locale, int style) {
        this.context = context;
        this.style = style;
    }

    /**
     * Registering a type again replaces its form.
     */
    public InputFormRegistry register(Class type, StringConverter converter) {
        converters.put(type, converter);
        return this;
    }

    /**
     * Dialogs need the screen's own context; a screen that is neither an activity nor a fragment
     * gets the application's.
     */
    @Override
    public AlertDialogView.Builder createBuilder(ScreenView view) {
        Context screen = context;
        if (view instanceof Context) {
            screen = (Context) view;
        } else if (view instanceof Fragment) {
            screen = ((Fragment) view).requireContext();
        }
        return new AlertDialogView.Builder(screen, style);
    }

    @Override
    public StringConverter getConverter(Class type) {
        return converters.get(type);
    }
}
