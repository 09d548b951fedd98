/*
 * Downloads a file through the Android DownloadManager and exposes the outcome as an Rx Single of
 * the destination File. startDownload parses the URL, then enqueueDownload registers a completion
 * receiver, enqueues the request and gives the receiver its id. observeStatus waits on the subject
 * that receiver feeds, maps its final value to a File under the public Downloads directory and
 * unregisters the receiver when the Single ends. The receiver calls back into getStatus, which
 * asks the manager for the download's current state.
 */
package com.draveno.wooltasia.common.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.draveno.wooltasia.common.context.AppContext;

import app.log.AppLogger;
import app.log.ListenerRegistry;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;

import app.project.SchedulerProvider;

public class DownloadServiceImpl extends ListenerRegistry implements DownloadService {
    private DownloadManager downloadManager;
    private Context context;

    public DownloadServiceImpl(AppContext appContext, Context context) {
        super(appContext);
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns UNKNOWN for the -1 sentinel without querying; otherwise it looks up the row matching
     * this one id.
     */
    final DownloadStatus getStatus(long downloadId) {
        if (downloadId == -1L) {
            return DownloadStatus.UNKNOWN;
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query()
                .setFilterById(downloadId));
        return statusOf(cursor);
    }

    /**
     * Closes the cursor on each path that has one: a null cursor or an empty result means
     * DOWNLOAD_NOT_FOUND, and any manager status code outside the five handled gives UNKNOWN.
     */
    private DownloadService.DownloadStatus statusOf(Cursor cursor) {
        if (cursor == null) {
            return DownloadStatus.DOWNLOAD_NOT_FOUND;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return DownloadStatus.DOWNLOAD_NOT_FOUND;
        }
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        cursor.close();
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                return DownloadStatus.FAILED;
            case DownloadManager.STATUS_PAUSED:
                return DownloadStatus.PAUSED;
            case DownloadManager.STATUS_PENDING:
                return DownloadStatus.PENDING;
            case DownloadManager.STATUS_RUNNING:
                return DownloadStatus.RUNNING;
            case DownloadManager.STATUS_SUCCESSFUL:
                return DownloadStatus.SUCCESSFUL;
            default:
                return DownloadStatus.UNKNOWN;
        }
    }

    private static void logDownloading(String fileURL, Long downloadId) {
        AppLogger.logDebug("downloading file <%s>", fileURL);
    }

    /**
     * The path depends only on fileName and matches the request's
     * setDestinationInExternalPublicDir, so for "a.pdf" it is a.pdf inside the public Downloads
     * directory.
     */
    private static File destinationFile(String fileName, DownloadStatus status) {
        return new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                fileName);
    }

    private void unregister(BroadcastReceiver broadcastReceiver) {
        context.unregisterReceiver(broadcastReceiver);
    }

    /**
     * lastOrError waits for the subject to terminate. On completion it emits the last value
     * pushed, SUCCESSFUL, while an error such as DownloadFailedException fails the Single.
     * Intermediate statuses like RUNNING never reach map. doFinally unregisters the receiver on
     * success, error or disposal.
     */
    private SingleSource observeStatus(BehaviorSubject subject,
                                                    String fileName,
                                                    BroadcastReceiver broadcastReceiver,
                                                    Long downloadId) {
        return subject
                .toFlowable(BackpressureStrategy.LATEST)
                .lastOrError()
                .map(status -> destinationFile(fileName, (DownloadStatus) status))
                .doFinally(() -> unregister(broadcastReceiver))
                .subscribeOn(SchedulerProvider.background());
    }

    private SingleSource enqueueDownload(String title,
                                     String fileName,
                                     String fileURL,
                                     Uri downloadUri) {
        BehaviorSubject subject = BehaviorSubject.create();
        DownloadCompleteReceiver broadcastReceiver = new DownloadCompleteReceiver(this, subject);
        // The receiver is registered before enqueueing so a completion broadcast cannot arrive
        // before anyone listens. It hears every completed download and keeps to this one.
        context.registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        final long enqueuedId;
        try {
            // Allows only mobile or Wi-Fi networks, never roaming, and always declares a PDF MIME
            // type whatever the file is.
            enqueuedId = downloadManager
                .enqueue(new DownloadManager.Request(downloadUri)
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                | DownloadManager.Request.NETWORK_WIFI)
                        .setAllowedOverRoaming(false)
                        .setTitle(title)
                        .setMimeType("application/pdf")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName));
        } catch (RuntimeException e) {
            // No subscriber to observeStatus exists yet, so its doFinally cannot run; the receiver
            // is unregistered here before the exception propagates.
            unregister(broadcastReceiver);
            throw e;
        }
        // Until this write the receiver ignores every broadcast. The field is volatile so that a
        // value written on this background thread is visible to the thread running onReceive.
        broadcastReceiver.enqueuedId = enqueuedId;
        // The id is logged and then handed to observeStatus, so the returned Single succeeds with
        // the File only after the receiver completes the subject.
        return Single.just(enqueuedId)
                .doOnSuccess(downloadId -> logDownloading(fileURL, (Long) downloadId))
                .flatMap(downloadId -> observeStatus(subject,
                        fileName,
                        broadcastReceiver,
                        (Long) downloadId));
    }

    @Override
    public Single startDownload(String fileURL,
                                         String fileName,
                                         String title) {
        // Lazy: URL parsing, receiver registration and enqueueing run on the background scheduler
        // at each subscription, so subscribing twice starts two downloads with two receivers.
        return Single.just(fileURL)
                .map(url -> Uri.parse((String) url))
                .flatMap(downloadUri -> enqueueDownload(title,
                        fileName,
                        fileURL,
                        (Uri) downloadUri))
                .subscribeOn(SchedulerProvider.background());
    }
}
