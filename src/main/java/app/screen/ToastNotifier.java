/*
 * StringNotifier that shows long toasts on the current screen. A resource id is first resolved to
 * text, and showMessage posts the toast to the main thread.
 */
package app.screen;

import android.content.Context;
import android.widget.Toast;

import com.draveno.wooltasia.common.context.AppContext;

import util.Result;

public class ToastNotifier extends StringNotifier {

    public ToastNotifier(AppContext context) {
        super(context);
    }

    @Override
    public void showStringResource(int resId) {
        showMessage(wtContext.getString(resId));
    }

    @Override
    public void showMessage(String message) {
        // Result.ofNullable lets a missing current screen become a plain null view.
        final ScreenView view = (ScreenView) Result.ofNullable(wtContext
                .getSettings().currentScreen())
                .orElse(null);

        // With no current screen, or one that is not an Android Context, the message is dropped
        // silently; null also fails instanceof.
        if (!(view instanceof Context)) {
            return;
        }

        wtContext.runOnMainThread(() -> showToast(view, message));
    }

    private static void showToast(ScreenView view, String message) {
        Toast.makeText((Context) view, message, Toast.LENGTH_LONG).show();
    }
}
