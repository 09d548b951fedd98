package app.analytics.bridge;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Forwards each event and then waits, at most for the given time, until Firebase Analytics hands
 * the same event back through the Crashlytics-origin listener. An event logged right before the
 * process dies (a crash report) has then reached Analytics.
 */
public class TimedEventForwarder implements AnalyticsEventLogger, AnalyticsEventReceiver {

    private final AnalyticsEventLogger forwarder;
    private final int timeout;
    private final TimeUnit timeUnit;

    /**
     * Serializes forwarding, so at most one event is awaited at a time.
     */
    private final Object forwardLock = new Object();

    private volatile String awaitedEvent;
    private volatile CountDownLatch eventLatch;

    public TimedEventForwarder(AnalyticsEventLogger forwarder, int timeout, TimeUnit timeUnit) {
        this.forwarder = forwarder;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        synchronized (forwardLock) {
            Logger.getLogger().v("Logging event " + name + " to Firebase Analytics with params " + params);
            // The latch is in place before forwarding, because Analytics may hand the event back
            // on this same thread.
            awaitedEvent = name;
            eventLatch = new CountDownLatch(1);
            forwarder.logEvent(name, params);
            try {
                if (eventLatch.await(timeout, timeUnit)) {
                    Logger.getLogger().v("Event " + name + " received back from Analytics.");
                } else {
                    Logger.getLogger().w("Timeout exceeded while awaiting event " + name + " from Analytics.");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                Logger.getLogger().w("Interrupted while awaiting event " + name + " from Analytics.");
            }
            eventLatch = null;
            awaitedEvent = null;
        }
    }

    @Override
    public void onEvent(String name, Bundle params) {
        CountDownLatch latch = eventLatch;
        // Events that arrive while nothing is awaited, or other events, are not ours to count.
        if (latch != null && name.equals(awaitedEvent)) {
            latch.countDown();
        }
    }
}
