/*
 * Receives messages from the analytics connector and extracts the event name and parameter bundle.
 * It routes each event by its "_o" origin parameter: "clx" goes to the Crashlytics receiver and
 * every other origin, including none, goes to the default receiver. The bridge sets both receivers
 * after registration; until they are set, events are dropped.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.crashlytics.internal.Logger;

import java.util.Locale;

class AnalyticsEventListener implements AnalyticsConnector.AnalyticsConnectorListener {
  private static void dispatchTo(
      AnalyticsEventReceiver destination, String name, Bundle params) {
    // A receiver that has not been set yet silently drops the event.
    if (destination == null) {
      return;
    }

    destination.onEvent(name, params);
  }

  public void setDefaultListener(AnalyticsEventReceiver listener) {
    defaultListener = listener;
  }

  public void setCrashlyticsListener(AnalyticsEventReceiver listener) {
    crashlyticsListener = listener;
  }

  private static final String ORIGIN_PARAMETER = "_o";
  private static final String ORIGIN_CRASHLYTICS = "clx";
  private static final String EVENT_NAME = "name";
  private static final String EVENT_PARAMS = "params";

  private AnalyticsEventReceiver defaultListener;
  private AnalyticsEventReceiver crashlyticsListener;

  @Override
  public void onMessageTriggered(int i, Bundle bundle) {
    Logger.getLogger().v(String.format(Locale.US,"Analytics listener received message. ID: %d, Extras: %s", i, bundle));

    // Messages without a bundle or without a "name" string are ignored.
    if (bundle == null) {
      return;
    }

    String event = bundle.getString(EVENT_NAME);

    if (event == null) {
      return;
    }

    Bundle params = bundle.getBundle(EVENT_PARAMS);

    // A missing params bundle becomes an empty one, so the origin lookup yields null and the event
    // goes to the default receiver.
    if (params == null) {
      params = new Bundle();
    }

    dispatchByOrigin(event, params);
  }

  // Events from the Crashlytics origin go to the Crashlytics listener, all others to the default one.
  private void dispatchByOrigin(String name, Bundle params) {
    String origin = params.getString(ORIGIN_PARAMETER);

    dispatchTo(ORIGIN_CRASHLYTICS.equals(origin) ? crashlyticsListener : defaultListener, name, params);
  }
}
