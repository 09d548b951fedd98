package com.draveno.wooltasia.common.download;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Single;

public interface DownloadService extends ResultListener {

    /**
     * Download a file from a web URL.
     *
     * @param fileURL  Web URL of the file to be downloaded
     * @param fileName File name
     * @param  title     Download file display title
     * @return {@link Single} with the {@link java.io.File} object of the newly downloaded file.
     */
    Single startDownload(String fileURL, String fileName, String title);

    class DownloadFailedException extends Exception {
    }

    /**
     * Mirrors DownloadManager status codes, plus DOWNLOAD_NOT_FOUND when the query returns no
     * cursor and UNKNOWN for a missing id or an unmapped code.
     */
    enum DownloadStatus {
        DOWNLOAD_NOT_FOUND,
        FAILED,
        PAUSED,
        PENDING,
        RUNNING,
        SUCCESSFUL,
        UNKNOWN

    }
}
