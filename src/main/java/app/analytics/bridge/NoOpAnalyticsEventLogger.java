package app.analytics.bridge;

import android.os.Bundle;

import f1.g;

import app.analytics.bridge.a_2;

/**
 * Noop event logger.
 */
public class NoOpAnalyticsEventLogger implements a_2 {

    @Override
    public void a(String name, Bundle extras) {
        // The event is discarded. Only a log line is written, once per call.
        g.f().b("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
