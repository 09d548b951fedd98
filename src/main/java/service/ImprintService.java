package service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.Version;
import com.draveno.wooltasia.legal.model.json.JsonImprint;

import app.log.ListenerRegistry;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import util.MainThreadScheduler;

/**
 * Reads the imprint from the bundled imprint.json, which holds one imprint per app version,
 * keyed by the version's name ("pixel", "beads").
 */
public class ImprintService extends ListenerRegistry {

    public ImprintService(AppContext wtContext) {
        super(wtContext);
    }

    private JsonImprint readImprint(Version version, InputStream json) throws Exception {
        try (Reader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            JsonObject imprints = JsonParser.parseReader(reader).getAsJsonObject();
            if (!imprints.has(version.toString())) {
                throw new IllegalArgumentException(String.format("no imprint for version <%s>", version));
            }
            return wtContext.getGson().fromJson(imprints.get(version.toString()), JsonImprint.class);
        }
    }

    /**
     * Parses on io and delivers on the main thread; the stream is closed when read.
     */
    public Single<JsonImprint> loadImprint(Version version, InputStream json) {
        return Single.fromCallable(() -> readImprint(version, json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get());
    }
}
