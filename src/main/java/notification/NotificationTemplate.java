/*
 * Builds and posts a notification as soon as a subclass is constructed. The constructor creates a
 * high-importance channel on Android O and later. It then asks the abstract hooks for the icon,
 * texts, intent, image and id, sets only the optional parts that are present, and posts under the
 * hook's id. lookupString lets the hooks read localized text from the map passed in, with a
 * fallback.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

import java.util.Map;

public abstract class NotificationTemplate extends ContextAware {

    protected Context context;
    private Map localizedStrings;

    public NotificationTemplate(AppContext appContext, final Context context, Map localizedStrings) {
        super(appContext);
        this.context = context;
        // Both fields are set before any hook runs, so hooks may use context and lookupString.
        // Fields declared in a subclass are not yet initialised when the hooks are called.
        this.localizedStrings = localizedStrings;
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Below Android O no channel is created and the builder keeps this id.
        String channelId = "default";
        final String channelName = appContext.getString(16);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "wooltasia_pdf_export";
            final int importance = NotificationManager.IMPORTANCE_HIGH;
            final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{50, 50, 100});
            notificationManager.createNotificationChannel(notificationChannel);
        }


        final NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId);
        // The icon, content info, intent and large icon are optional: a null, or an empty content
        // info, leaves that part unset.
        final Integer icon = getSmallIcon();
        if (icon != null)
            b.setSmallIcon(icon);
        b.setContentTitle(getContentTitle());
        b.setContentText(getContentText());
        final String contentInfo = getContentInfo();
        if (contentInfo != null && !contentInfo.isEmpty())
            b.setContentInfo(contentInfo);
        final PendingIntent intent = getContentIntent();
        if (intent != null)
            b.setContentIntent(intent);
        final Bitmap image = getLargeIcon();
        if (image != null)
            b.setLargeIcon(image);
        // Auto-cancel removes the notification when the user taps it.
        b.setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        final Notification notification = b.build();
        // Posting again with the same id replaces the earlier notification with that id.
        notificationManager.notify(getNotificationId(), notification);
    }

    protected abstract String getContentText();

    protected abstract Bitmap getLargeIcon();

    protected abstract Integer getSmallIcon();

    protected abstract String getContentTitle();

    protected abstract PendingIntent getContentIntent();

    protected abstract int getNotificationId();

    protected String getContentInfo() {
        return null;
    }

    /**
     * Returns the mapped value for key, or defaultString when the key is absent or maps to null.
     */
    protected final String lookupString(String key, String defaultString) {
        final String value = (String) localizedStrings.get(key);
        if (value != null)
            return value;
        return defaultString;
    }
}
