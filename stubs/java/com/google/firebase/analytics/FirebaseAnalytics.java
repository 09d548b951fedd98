// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every logged event in memory, in logging order, so tests can read what the app sent.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** The origin of events the app logs itself. */
    public static final String ORIGIN_APP = "app";

    /** The parameter that names an event's origin. */
    public static final String PARAM_ORIGIN = "_o";

    private final List<Event> events = new ArrayList<>();

    private final List<OnEventListener> listeners = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        logEventInternal(ORIGIN_APP, name, params);
    }

    /**
     * Logs an event on behalf of an SDK origin such as Crashlytics' "clx"; the record carries the
     * origin in its "_o" parameter, like events the app logs do not.
     */
    public void logEventInternal(String origin, String name, Bundle params) {
        // A copy, so later changes to the caller's bundle do not alter the record.
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        if (!ORIGIN_APP.equals(origin)) {
            copy.putString(PARAM_ORIGIN, origin);
        }
        List<OnEventListener> receivers;
        synchronized (this) {
            events.add(new Event(name, copy));
            receivers = new ArrayList<>(listeners);
        }
        // Outside the lock: a listener may log an event in turn.
        for (OnEventListener listener : receivers) {
            listener.onEvent(origin, name, new Bundle(copy));
        }
    }

    /**
     * Registers a listener that hears every logged event after it is recorded, on the logging
     * thread (the measurement side of the AnalyticsConnector).
     */
    public synchronized void registerOnEventListener(OnEventListener listener) {
        listeners.add(listener);
    }

    /** The events logged so far, oldest first. */
    public synchronized List<Event> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params);
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
