/*
 * Serves plate sizes and bead configurations by fetching them from BeadApi and storing each
 * successful JSON list as a Gson string in the context's preferences. When a request fails, it
 * falls back to that stored copy. Both chains then convert each JSON item into the app's own type,
 * collect the results into a list and subscribe on the io scheduler.
 */
package app.beads;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.valtanex.BeadConfigurationsNotCachedException;
import com.draveno.wooltasia.valtanex.JsonBeadConfiguration;
import com.draveno.wooltasia.valtanex.JsonBoardSize;
import com.draveno.wooltasia.valtanex.PlateSizesNotCachedException;

import app.log.ListenerRegistry;

import app.screen.UiService;

import io.reactivex.Observable;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

public class BeadRepository extends ListenerRegistry implements BeadDataSource {

    /**
     * Preference keys for the two cached JSON lists; saving and loading must use the same key.
     */
    private final String plateSizesKey = "beads_plate_sizes";
    private final String configurationsKey = "bead_configurations";

    private final BeadApi api = new BeadApi();

    public BeadRepository(AppContext wtContext) {
        super(wtContext);
    }

    /**
     * Stores the JSON form, not the converted objects, so the loaders can parse it back with a
     * TypeToken of the same list type.
     */
    private void saveBeadConfigurations(List<JsonBeadConfiguration> configurations) {
        Gson gson = new Gson();
        wtContext.getPreferences().edit().putString(configurationsKey, gson.toJson(configurations)).apply();
    }

    private void savePlateSizes(List<JsonBoardSize> plateSizes) {
        Gson gson = new Gson();
        wtContext.getPreferences().edit().putString(plateSizesKey, gson.toJson(plateSizes)).apply();
    }


    private Single loadCachedBeadConfigurations() {
        // An absent key yields the empty default, which becomes an error instead of being parsed;
        // a stored empty list still parses to an empty list.
        String jsonBeads = wtContext.getPreferences().getString(configurationsKey, "");

        if (jsonBeads.isEmpty()) {
            return Single.error(new BeadConfigurationsNotCachedException("bead configurations have not been loaded yet"));
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // JsonBeadConfiguration objects and not untyped maps.
            Type type = new TypeToken<List<JsonBeadConfiguration>>(){}.getType();
            return Single.just(new Gson().fromJson(jsonBeads, type));
        }
    }

    private Single loadCachedPlateSizes() {
        String jsonPlates = wtContext.getPreferences().getString(plateSizesKey, "");

        if (jsonPlates.isEmpty()) {
            // A toast reports the empty cache here, alongside the error that is returned to the
            // subscriber.
            wtContext.getService(UiService.class).showToastText("Plate sizes not loaded");
            return Single.error(new PlateSizesNotCachedException("plate sizes have not been loaded yet"));
        }  else {
            Type type = new TypeToken<List<JsonBoardSize>>(){}.getType();
            return Single.just(new Gson().fromJson(jsonPlates, type));
        }
    }

    private static BeadConfiguration toBeadConfiguration(JsonBeadConfiguration configuration) {
        return new BeadConfiguration(configuration.getDiameter(), configuration.getRealSize(),
                configuration.getType(), configuration.getBrand(), configuration.getPaletteId());
    }

    private static PlateSize toPlateSize(JsonBoardSize plate) {
        // Only the two peg counts carry over into PlateSize.
        return new PlateSize(plate.getPegsX(), plate.getPegsY());
    }

    // Fetched values are cached; the cached ones are used when the request fails
    @Override
    public Single getPlateSizes() {
        // loadCachedPlateSizes() is deferred, so it runs only when the request fails; an empty
        // cache shows its toast only then.
        return api.fetchPlateSizes()
                .doAfterSuccess(plates -> savePlateSizes((List) plates))
                .onErrorResumeNext(Single.defer(() -> loadCachedPlateSizes()))
                .flatMapObservable(plates -> Observable.fromIterable((Iterable) plates))
                .map(plate -> toPlateSize((JsonBoardSize) plate))
                .toList()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single getBeadConfigurations() {
        // Follows the same steps as getPlateSizes. doAfterSuccess sits before onErrorResumeNext,
        // so only network results are saved and a cached fallback is never written back. If the
        // fallback also fails, for example because nothing is cached, its error reaches the
        // subscriber.
        return api.fetchBeadConfigurations()
                .doAfterSuccess(configs -> saveBeadConfigurations((List) configs))
                .onErrorResumeNext(loadCachedBeadConfigurations())
                .flatMapObservable(configs -> Observable.fromIterable((Iterable) configs))
                .map(config -> toBeadConfiguration((JsonBeadConfiguration) config))
                .toList()
                .subscribeOn(Schedulers.io());
    }
}
