package app.analytics.bridge;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class enables Firebase Analytics breadcrumbs logging by pairing itself with a single
 * destination for breadcrumbs. Whenever a listener has been registered with this class,
 * all Firebase events will be forwarded to this listener.
 */
public class FirebaseBreadcrumbReceiver implements AnalyticsEventReceiver, BreadcrumbSource {

    /**
     * Only one receiver is kept. Registering again replaces the previous one, and registering null
     * stops forwarding.
     */
    private BreadcrumbHandler receiver;

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler receiver) {
        // Registering a receiver enables Breadcrumbs-on-Firebase event flow.
        this.receiver = receiver;
        Logger.getLogger().d("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    @Override
    public void onEvent(String origin, Bundle extras) {
        // When a Firebase Analytics event comes in, if there is a receiver registered with
        // this receiver, forward a JSON representation of the event to the receiver.
        if (receiver != null) {
            try {
                // Every forwarded message is the fixed "$A$:" prefix followed directly by the JSON
                // text.
                String message = "$A$:" + eventToJson(origin, extras);
                receiver.handleBreadcrumb(message);
            } catch (JSONException e) {
                // A serialization failure drops this event with a log line and is not passed to
                // the caller.
                Logger.getLogger().w("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    /**
     * Builds {"name": event, "parameters": {...}}, copying every bundle key as is. An empty bundle
     * gives an empty parameters object.
     */
    private static String eventToJson(String event, Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject params = new JSONObject();
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
        json.put("name", event);
        json.put("parameters", params);
        return json.toString();
    }
}
