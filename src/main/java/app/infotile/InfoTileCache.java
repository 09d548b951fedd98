/*
 * Fetches bytes under a key through the caller's request function, asking with the kept copy's
 * date. A fresh response is written to the cache directory and returned. Any failure, a 304
 * included, falls back to the kept file when one exists; otherwise the error passes on.
 */
package app.infotile;

import app.log.AppLogger;
import app.log.ListenerRegistry;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.web.HttpException;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Response;

/**
 * Keeps each fetched body in the cache directory. The server is asked with the kept copy's date and
 * answers 304 when it has nothing newer, so the kept bytes are used.
 */
public class InfoTileCache extends ListenerRegistry implements InfoCache {

    public InfoTileCache(AppContext wtContext) {
        super(wtContext);
    }

    /**
     * Each key is a file name inside the info-cache folder of the app's cache directory, used as
     * it stands.
     */
    private File fileFor(String key) {
        return new File(new File(wtContext.getCacheDir(), "info-cache"), key);
    }

    // HTTP date format; a missing copy asks as of 1970, so any content is newer.
    private static String httpDate(File file) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(file.exists() ? file.lastModified() : 0L));
    }

    private static byte[] read(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] store(File file, Response response) throws IOException {
        // The body is read whole and the response closed before writing. The parent folder is made
        // first, so the first fetch for any key can be stored.
        byte[] bytes = response.body().bytes();
        response.close();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return bytes;
    }

    private Maybe fromCache(File file, Throwable error) {
        // A 304 is the expected answer when nothing is newer, so it is not logged; other errors
        // are logged and still fall back to the kept copy.
        if (!(error instanceof HttpException && ((HttpException) error).code() == 304)) {
            AppLogger.logThrowable(error);
        }
        if (!file.exists()) {
            // With no kept copy, the original error, a 304 included, reaches the subscriber.
            return Maybe.error(error);
        }
        return Maybe.fromCallable(() -> read(file));
    }

    @Override
    public Maybe fetchTile(Function fetch, String key) {
        File file = fileFor(key);
        // defer calls fetch once per subscription, so the date comes from the file as it is at
        // that moment, not when fetchTile was called.
        Single<byte[]> fetched = Single.defer(() -> (Single<Object>) fetch.apply(httpDate(file)))
                .map(response -> store(file, (Response) response));
        // The request, the file write and the cache read all run on the io scheduler.
        return fetched.toMaybe()
                .onErrorResumeNext((Throwable error) -> (Maybe<byte[]>) fromCache(file, error))
                .subscribeOn(Schedulers.io());
    }
}
