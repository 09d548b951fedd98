// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow), written from this app's calls to it;
// DBFlow is not served by Maven Central.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public final class FlowLog {
    private static final String TAG = "FlowLog";

    public enum Level {
        V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR), WTF(Log.ASSERT);

        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    private FlowLog() {
    }

    public static void log(Level level, String message) {
        Log.println(level.priority, TAG, message);
    }
}
