package app.analytics.bridge;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

/**
 * Forwards all events to the contained analytics connector under the "clx" origin.
 */
public class AnalyticsEventForwarder implements AnalyticsEventLogger {

    private final AnalyticsConnector analytics;

    public AnalyticsEventForwarder(AnalyticsConnector analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String name, Bundle extras) {
        // Every event is passed on under the fixed origin "clx", whatever the caller's source.
        analytics.logEvent("clx", name, extras);
    }
}
