/*
 * Base for providers that show a titled message. showMessage turns a string resource id into the
 * title through wtContext, then hands the title and text to the subclass's showMessageDialog.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;

public abstract class MessageProvider extends UiProvider {

    public MessageProvider(AppContext context) {
        super(context);
    }

    public void showMessage(ScreenView view, int resId, String value) {
        showMessageDialog(view, wtContext.getString(resId), value);
    }

    protected abstract void showMessageDialog(
            Object viewHost,
            String title,
            String message);

}
