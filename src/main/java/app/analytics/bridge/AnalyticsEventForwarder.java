package app.analytics.bridge;

import android.os.Bundle;

import app.analytics.bridge.a_2;

/**
 * Forwards all events to the contained analytics connector under the "clx" origin.
 */
public class AnalyticsEventForwarder implements a_2 {

    private final b1.a_2 analytics;

    public AnalyticsEventForwarder(b1.a_2 analytics) {
        this.analytics = analytics;
    }

    @Override
    public void a(String name, Bundle extras) {
        // Every event is passed on under the fixed origin "clx", whatever the caller's source.
        analytics.a("clx", name, extras);
    }
}
