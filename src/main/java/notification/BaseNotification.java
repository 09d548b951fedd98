/*
 * Pairs the listener registry with a cancel that does nothing; NotificationCanceller supplies a
 * real one.
 */
package notification;

import com.draveno.wooltasia.common.context.AppContext;

import app.log.ListenerRegistry;

public class BaseNotification extends ListenerRegistry implements Cancelable {

    public BaseNotification(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void cancel(int notificationId) {

    }
}
