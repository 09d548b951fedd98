// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

/**
 * The analytics side that Crashlytics talks to: events under an origin, and a listener per origin.
 */
public interface AnalyticsConnector {

    void logEvent(String origin, String name, Bundle params);

    /** Null when a listener is already registered for the origin. */
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }

    interface AnalyticsConnectorHandle {
        void unregister();
    }
}
