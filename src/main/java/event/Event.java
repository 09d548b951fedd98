/*
 * Abstract event type whose static factories each build an AutoEvent with a null code and no event
 * context; of and ofWithProductData use Priority.DEFAULT, ofHighestPriority uses Priority.HIGHEST,
 * and a null payload makes any of them throw NullPointerException.
 */
package event;

import com.google.android.datatransport.Priority;

public abstract class Event {

    public abstract Integer getCode();

    public abstract AppEvents getEventContext();

    public abstract Object getPayload();

    public abstract Priority getPriority();

    public abstract ProductData getProductData();

    public static Event of(Object payload) {
        return new AutoEvent(null, payload, Priority.DEFAULT, null, null);
    }

    public static Event ofWithProductData(Object payload, ProductData productData) {
        return new AutoEvent(null, payload, Priority.DEFAULT, productData, null);
    }

    public static Event ofHighestPriority(Object payload) {
        return new AutoEvent(null, payload, Priority.HIGHEST, null, null);
    }
}
