// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The AnalyticsConnector over this process's FirebaseAnalytics: events are logged there under the
 * given origin, and every logged event, whatever its origin, is passed to each registered listener
 * as a message {"name": name, "params": params with "_o" = origin}.
 */
public final class AnalyticsConnectorImpl implements AnalyticsConnector, FirebaseAnalytics.OnEventListener {

    /** The message id of a logged event. */
    static final int MESSAGE_EVENT = 1;

    private static AnalyticsConnectorImpl instance;

    private final FirebaseAnalytics analytics;

    private final Map<String, AnalyticsConnectorListener> listeners = new LinkedHashMap<>();

    private AnalyticsConnectorImpl(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public static synchronized AnalyticsConnector getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsConnectorImpl(FirebaseAnalytics.getInstance(context));
            instance.analytics.registerOnEventListener(instance);
        }
        return instance;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        analytics.logEventInternal(origin, name, params);
    }

    @Override
    public synchronized AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, listener);
        return () -> unregister(origin);
    }

    private synchronized void unregister(String origin) {
        listeners.remove(origin);
    }

    @Override
    public void onEvent(String origin, String name, Bundle params) {
        AnalyticsConnectorListener[] receivers;
        synchronized (this) {
            receivers = listeners.values().toArray(new AnalyticsConnectorListener[0]);
        }
        for (AnalyticsConnectorListener listener : receivers) {
            Bundle eventParams = new Bundle(params);
            eventParams.putString(FirebaseAnalytics.PARAM_ORIGIN, origin);
            Bundle message = new Bundle();
            message.putString("name", name);
            message.putBundle("params", eventParams);
            listener.onMessageTriggered(MESSAGE_EVENT, message);
        }
    }
}
