/*
 * Keeps one static set of trackers and hands each dispatched event to every registered tracker's
 * handleEvent, in the order the trackers were registered.
 */
package app.log;

import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class AnalyticsTracker {
    /**
     * LinkedHashSet ignores a second register of the same tracker and keeps insertion order for
     * dispatch.
     */
    private static LinkedHashSet listeners = new LinkedHashSet();

    public abstract void handleEvent(AnalyticsEvent analyticsEvent);

    public static void dispatch(AnalyticsEvent event) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((AnalyticsTracker) it.next()).handleEvent(event);
        }
    }

    public static void register(AnalyticsTracker tracker) {
        listeners.add(tracker);
    }
}
