/*
 * Connects Crashlytics breadcrumb handlers and analytics events to the Firebase AnalyticsConnector
 * once the Deferred connector resolves. Until then, events go to the initial event sink (a
 * NoOpAnalyticsEventLogger by default), and breadcrumb handlers go to the initial
 * BreadcrumbsRegistrar and are also queued. When the connector arrives, an AnalyticsEventListener
 * is registered under the "clx" origin, or "crash" if that fails. On success, a
 * FirebaseBreadcrumbReceiver and a TimedEventForwarder replace both placeholders under a lock, and
 * the queued handlers are replayed into the receiver. The objects from getEventSink and getHandler
 * read the current fields on every call, so callers holding them pick up the swap.
 */
package analytics;

import android.os.Bundle;

import app.analytics.bridge.AnalyticsEventForwarder;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import app.analytics.bridge.FirebaseBreadcrumbReceiver;
import app.analytics.bridge.NoOpAnalyticsEventLogger;
import app.analytics.bridge.TimedEventForwarder;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import app.breadcrumbs.BreadcrumbsRegistrar;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import com.google.firebase.crashlytics.internal.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Hooks breadcrumbs and analytics events up to the {@link AnalyticsConnector} once it becomes
 * available.
 */
public class AnalyticsConnectorBridge {

  /**
   * Resolved asynchronously; onAnalyticsAvailable runs through whenAvailable when the connector is
   * provided.
   */
  private final Deferred<AnalyticsConnector> connector;

  /**
   * Volatile so forwardEvent, which does not lock, sees the sink swapped in under the lock in
   * onAnalyticsAvailable.
   */
  private volatile AnalyticsEventLogger eventSink;
  private volatile BreadcrumbSource handler;
  /**
   * BreadcrumbHandler objects received while the placeholder registrar is current; guarded by this
   * and replayed once into the replacement receiver.
   */
  private final List pendingListeners;

  public AnalyticsConnectorBridge(Deferred<AnalyticsConnector> connector) {
    this(connector, new BreadcrumbsRegistrar(), new NoOpAnalyticsEventLogger());
  }

  public AnalyticsConnectorBridge(
      Deferred<AnalyticsConnector> connector,
      BreadcrumbSource initialHandler,
      AnalyticsEventLogger initialEventSink) {
    this.connector = connector;
    this.handler = initialHandler;
    this.pendingListeners = new ArrayList();
    this.eventSink = initialEventSink;

    // The callback is registered from the constructor, so a bridge starts listening as soon as it
    // exists.
    listenForAnalytics();
  }

  private void listenForAnalytics() {
    connector.whenAvailable(deferred -> {
          onAnalyticsAvailable(deferred);
        });
    
  }

  private void onAnalyticsAvailable(Provider<AnalyticsConnector> connectorDeferredProxy) {
    Logger.getLogger().d("AnalyticsConnector now available.");

    AnalyticsConnector analytics = (AnalyticsConnector) connectorDeferredProxy.get();
    AnalyticsEventForwarder forwardingEventLogger = new AnalyticsEventForwarder(analytics);
    AnalyticsEventListener listener = new AnalyticsEventListener();

    // Register the breadcrumb listener with the Firebase Analytics SDK.
    AnalyticsConnector.AnalyticsConnectorHandle unregisterer = registerCrashlyticsListener(analytics, listener);

    // A null handle means both origins were refused; the placeholders stay in place, so events
    // keep going to the initial sink and handlers keep being queued.
    if (unregisterer == null) {
      Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.");
      return;
    }

    // Once registered, log a debug message.
    Logger.getLogger().d("Registered Firebase Analytics listener.");

    // Replace the placeholder breadcrumb handler and event sink with their working counterparts.
    FirebaseBreadcrumbReceiver replacementHandler = new FirebaseBreadcrumbReceiver();
    // Wraps the forwarder with a 500 ms timeout, taken from DEFAULT_ANALYTICS_TIMEOUT_MS.
    TimedEventForwarder replacementSink =
        new TimedEventForwarder(
            forwardingEventLogger, AnalyticsConnectorBridge.DEFAULT_ANALYTICS_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    // handleEvent takes the same lock, so each handler is either queued before this replay or
    // registered directly with the replacement after the swap, and none is lost in between.
    synchronized (this) {
      for (BreadcrumbHandler pendingEvent : (List<BreadcrumbHandler>) this.pendingListeners) {
        replacementHandler.registerBreadcrumbHandler(pendingEvent);
      }
      listener.setDefaultListener(replacementHandler);
      listener.setCrashlyticsListener(replacementSink);
      handler = replacementHandler;
      eventSink = replacementSink;
    }
  }

  /**
   * Tries the "clx" origin first and falls back to "crash"; returns null only when both
   * registrations return null.
   */
  private static AnalyticsConnector.AnalyticsConnectorHandle registerCrashlyticsListener(
      AnalyticsConnector analytics, AnalyticsEventListener listener) {
    AnalyticsConnector.AnalyticsConnectorHandle unregisterer =
        analytics.registerAnalyticsConnectorListener("clx", listener);
    if (unregisterer == null) {
      Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.");

      // If the registration fails, try the older "crash" origin.
      unregisterer = analytics.registerAnalyticsConnectorListener("crash", listener);
      if (unregisterer != null) {
        Logger.getLogger().w(
            "A new version of the Google Analytics for Firebase SDK is now available. For improved "
                + "performance and compatibility with Crashlytics, please update to the latest "
                + "version.");
      }
    }

    return unregisterer;
  }

  // Events are passed to whichever event sink is current at the time they are logged.
  public AnalyticsEventLogger getEventSink() {
    // The lambda reads eventSink when each event is logged, not when the sink is handed out.
    return (name, params) -> {
          forwardEvent(name, params);
        };
  }

  // Breadcrumbs received while the initial registrar is in place are queued and handed to the
  // FirebaseBreadcrumbReceiver once Firebase Analytics is available.
  public BreadcrumbSource getHandler() {
    return event -> {
          handleEvent(event);
        };
  }

  private void forwardEvent(String eventName, Bundle parameters) {
    eventSink.logEvent(eventName, parameters);
  }

  /**
   * Runs under the lock so the instanceof check and the registration see the same handler as the
   * swap in onAnalyticsAvailable.
   */
  private void handleEvent(BreadcrumbHandler event) {
    synchronized (this) {
      // Queues only while the placeholder registrar is current; the handler is still registered
      // with that placeholder on the next line.
      if (this.handler instanceof BreadcrumbsRegistrar) {
        pendingListeners.add(event);
      }
      handler.registerBreadcrumbHandler(event);
    }
  }

  /**
   * Milliseconds; passed with TimeUnit.MILLISECONDS to the TimedEventForwarder.
   */
  private static final int DEFAULT_ANALYTICS_TIMEOUT_MS = 500;
}
