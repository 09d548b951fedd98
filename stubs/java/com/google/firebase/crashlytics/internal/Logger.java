// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

/**
 * Crashlytics' own log, written to logcat under the "FirebaseCrashlytics" tag.
 */
public class Logger {

    public static final String TAG = "FirebaseCrashlytics";

    private static final Logger DEFAULT_LOGGER = new Logger(TAG);

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String text) {
        Log.d(tag, text);
    }

    public void v(String text) {
        Log.v(tag, text);
    }

    public void w(String text) {
        Log.w(tag, text);
    }
}
