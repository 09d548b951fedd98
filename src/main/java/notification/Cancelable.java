/*
 * A result listener that can also cancel a notification by its id.
 */
package notification;

import com.draveno.wooltasia.common.context.ResultListener;

public interface Cancelable extends ResultListener {
    void cancel(int notificationId);
}
