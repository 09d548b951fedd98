/*
 * Stands in for an analytics event logger: each logEvent call drops the event and only writes a
 * debug line through the Crashlytics logger.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

/**
 * Noop event logger.
 */
public class NoOpAnalyticsEventLogger implements AnalyticsEventLogger {

    @Override
    public void logEvent(String name, Bundle extras) {
        Logger.getLogger().d("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
