/*
 * Notification built from a key-value map and shown for PDF export events. Its text comes from the
 * map's content entry. Tapping it opens the export screen for the map's project_id on the second
 * tab.
 */
package com.draveno.wooltasia.features.export.pdf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import app.resources.Drawables;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.features.export.ExportProjectActivity;

import notification.NotificationTemplate;

import java.util.Map;
import java.util.UUID;

public class PdfExportNotification extends NotificationTemplate {

    public PdfExportNotification(@NonNull AppContext appContext, @NonNull Context context, @NonNull Map map) {
        super(appContext, context, map);
    }

    @Override
    protected String getContentTitle() {
        return "PDF Notification";
    }

    @Override
    protected String getContentText() {
        return lookupString("content", null);
    }

    @Override
    protected Integer getSmallIcon() {
        return Drawables.notificationIcon;
    }

    @Override
    protected Bitmap getLargeIcon() {

        return BitmapFactory.decodeResource( context.getResources(), Drawables.notificationIcon );
    }

    @Override
    protected int getNotificationId() {

        // Every instance returns the same id, and Android replaces a posted notification that has
        // the same id.
        return -44873487;
    }

    @Override
    protected PendingIntent getContentIntent() {

        // UUID.fromString throws on a missing or badly formed project_id, so building the tap
        // action fails for such a map.
        UUID projectId = UUID.fromString(lookupString("project_id", null));
        Intent intent = ExportProjectActivity.createIntent( context, projectId);
        // getBackupPage reads this value, so the pager opens on its second tab.
        intent.putExtra("extra_backup_page", 1);
        // FLAG_CANCEL_CURRENT discards any earlier pending intent with request code 0, so the new
        // extras take effect. FLAG_IMMUTABLE stops the receiver from changing the intent.
        return PendingIntent.getActivity( context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE );
    }
}
