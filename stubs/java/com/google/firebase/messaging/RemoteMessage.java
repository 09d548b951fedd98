// Stand-in for Firebase (com.google.firebase), written from this app's calls to it: the served
// packages need Google Play services, a merged manifest and the network to do their work, none of
// which this machine or Robolectric has.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message as delivered in the intent extras: the sender under "from", the payload as the
 * other string entries.
 */
public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The payload; transport entries (from, message_type, collapse_key, google.*, gcm.*) are left out. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!(value instanceof String)) {
                continue;
            }
            if (key.startsWith("google.") || key.startsWith("gcm.")
                    || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) {
                continue;
            }
            data.put(key, (String) value);
        }
        return data;
    }
}
