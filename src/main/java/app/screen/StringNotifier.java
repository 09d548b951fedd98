/*
 * Abstract UI provider for short user notices, given either as a string resource id or as ready
 * text.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;

public abstract class StringNotifier extends UiProvider {

    public StringNotifier(AppContext context) {
        super(context);
    }

    public abstract void showStringResource(int resId);

    public abstract void showMessage(String value);
}
