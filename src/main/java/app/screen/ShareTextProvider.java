/*
 * MessageProvider that opens the system share chooser instead of a dialog. The message goes in as
 * plain text and the title becomes the chooser's title.
 */
package app.screen;

import android.app.Activity;

import androidx.core.app.ShareCompat;

import com.draveno.wooltasia.common.context.AppContext;

public class ShareTextProvider extends MessageProvider {

    public ShareTextProvider(AppContext context) {
        super(context);
    }

    @Override
    protected void showMessageDialog(Object viewHost, String title, String message) {
        // viewHost must be an Activity; any other object fails this cast with ClassCastException.
        Activity activity = (Activity) viewHost;

        ShareCompat
                .IntentBuilder
                .from(activity)
                .setType("text/plain")
                .setChooserTitle(title)
                .setText(message)
                .startChooser();
    }
}
