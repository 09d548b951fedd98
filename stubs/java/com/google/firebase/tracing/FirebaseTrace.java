// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.tracing;

import android.os.Trace;

/**
 * Marks a named section in the system trace, as the real one does.
 */
public final class FirebaseTrace {

    private FirebaseTrace() {
    }

    public static void pushTrace(String name) {
        Trace.beginSection(name);
    }

    public static void popTrace() {
        Trace.endSection();
    }
}
