// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps log lines and recorded exceptions in memory so tests can read them. Like the real log,
 * it is bounded: past the limit the oldest line is dropped.
 */
public class FirebaseCrashlytics {

    private static final int MAX_LOG_LINES = 1000;

    private static FirebaseCrashlytics instance;

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void log(String message) {
        if (logs.size() == MAX_LOG_LINES) {
            logs.remove(0);
        }
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        // The real SDK ignores null.
        if (throwable != null) {
            exceptions.add(throwable);
        }
    }

    /** The log lines kept so far, oldest first. */
    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    /** The exceptions recorded so far, oldest first. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(exceptions);
    }
}
