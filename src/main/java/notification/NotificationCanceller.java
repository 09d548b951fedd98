/*
 * Cancels a posted notification by id through the system NotificationManager, looked up from the
 * stored Android context.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

import com.draveno.wooltasia.common.context.AppContext;

public class NotificationCanceller extends BaseNotification {

    private Context context;

    public NotificationCanceller(AppContext appContext, Context context) {
        super(appContext);
        this.context = context;
    }

    @Override
    public void cancel(int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // getSystemService may return null; the cancel is then skipped without error.
        if(null != notificationManager)
            notificationManager.cancel(notificationId);
    }
}
