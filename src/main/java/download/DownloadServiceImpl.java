/*
 * Fetches a url with OkHttp on the io scheduler, saves the body under the given name in the app's
 * files directory and emits the saved file. startDownload only wraps download in a Single, so
 * nothing is fetched until it is subscribed, and every exception reaches the subscriber as an
 * error.
 */
package download;

import app.log.AppLogger;
import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.download.DownloadService;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads without a platform download manager: the body is written to "downloads" in the files
 * directory. The Android start replaces it with the DownloadManager version.
 */
public class DownloadServiceImpl extends ListenerRegistry implements DownloadService {

    public DownloadServiceImpl(AppContext wtContext) {
        super(wtContext);
    }

    private File download(String fileURL, String fileName) throws Exception {
        File target = new File(new File(wtContext.getFilesDir(), "downloads"), fileName);
        // Creates the downloads directory on first use; an existing file of the same name is
        // truncated and overwritten.
        target.getParentFile().mkdirs();
        AppLogger.logDebug("downloading file <%s>", fileURL);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(fileURL).build()).execute()) {
            // A non-2xx status, such as 404, fails the download before the target file is opened.
            if (!response.isSuccessful()) {
                throw new DownloadFailedException();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the copy.
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return target;
    }

    @Override
    public Single startDownload(String fileURL, String fileName, String title) {
        return Single.fromCallable(() -> download(fileURL, fileName)).subscribeOn(Schedulers.io());
    }
}
