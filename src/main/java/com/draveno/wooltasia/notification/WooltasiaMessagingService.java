/*
 * Handles Firebase Cloud Messaging pushes and token refreshes using the app context fetched in
 * onCreate. Each message's data map is routed by its type entry to one of the two PDF export
 * handlers, which is constructed with the data and not kept. Other types are dropped, and new
 * tokens go to the FCM token provider.
 */
package com.draveno.wooltasia.notification;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.BaseFcmTokenProvider;
import com.draveno.wooltasia.common.context.WooltasiaContextHolder;
import com.draveno.wooltasia.features.export.pdf.ExportPDFStatusReceiver;
import com.draveno.wooltasia.features.export.pdf.PdfExportNotification;

import java.util.Map;

public class WooltasiaMessagingService extends FirebaseMessagingService {

  private static final String NOTIFICATION_TYPE_KEY = "type";

  private static final String LOG_TAG = "Notification";

  private AppContext appContext;

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = WooltasiaContextHolder.getInstance().getCore();
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.d(LOG_TAG, "From: " + remoteMessage.getFrom());
    Map<String, String> data = remoteMessage.getData();
    // A message without a type entry gets UNKNOWN and is ignored by the default branch.
    NotificationType type = NotificationType.get(data.get(NOTIFICATION_TYPE_KEY));

    switch (type) {
      case PDF_EXPORT:
        new PdfExportNotification(appContext, this, data);
        break;
      case PDF_EXPORT_STATUS:
        new ExportPDFStatusReceiver(appContext, data);
        break;
      default:
        break;
    }
  }

  @Override
  public void onNewToken(String token) {
    // Each refreshed token replaces the stored FCM token.
    appContext
        .getTokenProvider(BaseFcmTokenProvider.TokenType.FCM_TOKEN)
        .setToken(token);
  }
}
