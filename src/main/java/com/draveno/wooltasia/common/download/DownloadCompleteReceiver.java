/*
 * Turns download-complete broadcasts for one enqueued download into status events on an Rx
 * subject, which the download service waits on to finish or fail its result. The service sets
 * enqueuedId after enqueueing, and each matching broadcast triggers a fresh status query through
 * the service.
 */
package com.draveno.wooltasia.common.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.subjects.BehaviorSubject;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final DownloadServiceImpl downloadService;

    final BehaviorSubject subject;

    // Set once the download is enqueued; completions of other downloads are ignored.
    volatile long enqueuedId = -1L;

    DownloadCompleteReceiver(DownloadServiceImpl downloadService,
                             BehaviorSubject subject) {
        this.downloadService = downloadService;
        this.subject = subject;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent
                .getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // A broadcast without an id, or one for another download, leaves the subject untouched.
        if (downloadId == -1L || downloadId != enqueuedId) {
            return;
        }
        DownloadService.DownloadStatus status = downloadService.getStatus(downloadId);
        // Only SUCCESSFUL and FAILED end the stream: success completes it after pushing
        // SUCCESSFUL, and failure errors it with DownloadFailedException; any other status is
        // pushed and the stream stays open.
        switch (status) {
            case SUCCESSFUL:
                subject.onNext(DownloadService.DownloadStatus.SUCCESSFUL);
                subject.onComplete();
                break;
            case FAILED:
                subject.onNext(DownloadService.DownloadStatus.FAILED);
                subject.onError(new DownloadService.DownloadFailedException());
                break;
            default:
                subject.onNext(status);
        }
    }
}
