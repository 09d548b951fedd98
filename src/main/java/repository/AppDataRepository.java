/*
 * Loads app data from the API, falls back to a JSON copy kept in preferences when the request
 * fails, and turns the result into a PaletteRepository published on a BehaviorSubject. loadAppData
 * drives the chain: fetch, fallback, then cacheAppData, which saves, maps and publishes, then
 * completion. The other methods all read the same subject, so they see loaded data only after a
 * load has pushed a value.
 */
package repository;

import com.draveno.wooltasia.appdata.JsonAppData;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.ColorSet;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.data.web.json.JsonColorSetAndColors;
import com.draveno.wooltasia.data.web.json.JsonPalette;
import com.draveno.wooltasia.info.BaseInfoTile;
import com.draveno.wooltasia.info.InfoTile;
import com.draveno.wooltasia.info.InfoTileCreationException;
import com.draveno.wooltasia.info.InfoType;
import com.draveno.wooltasia.info.JsonInfo;


import io.reactivex.SingleSource;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import app.log.AppLogger;
import app.log.ListenerRegistry;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import mapping.ColorMapper;
import mapping.ColorSetMapper;
import mapping.PaletteMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDataRepository extends ListenerRegistry implements AppDataSource {
    /**
     * Holds the latest PaletteRepository, replays it to each new subscriber and exposes it
     * synchronously through getValue.
     */
    private final BehaviorSubject appDataSubject = BehaviorSubject.create();
    private final AppDataApi appDataApi = new AppDataApi();

    public AppDataRepository(AppContext wtContext) {
        super(wtContext);
    }

    private static void logLoadError(Throwable throwable) {
        AppLogger.logThrowableFor(AppDataSource.class, throwable);
    }

    private static void logWarmupError(Throwable throwable) {
        AppLogger.logThrowableFor(AppDataSource.class, throwable);
    }

    /**
     * Drops the built repository so the chain just completes; the data was already published
     * inside cacheAppData.
     */
    private static CompletableSource emptyResult(PaletteRepository paletteRepository) {
        return Completable.complete();
    }

    /**
     * Fallback for a failed fetch: the throwable is not inspected, and the last saved JSON is
     * parsed instead. When nothing was saved, the empty default raises IllegalStateException, so
     * the load ends in an error.
     */
    private SingleSource loadCachedAppData(Throwable throwable) {
        String cachedJsonAppData = this.wtContext
                .getPreferences()
                .getString("APP_DATA", "");

        if (cachedJsonAppData.isEmpty()) {
            throw new IllegalStateException("no cached version of app data available");
        }

        return Single.just(this.wtContext.getGson()
                .fromJson(cachedJsonAppData, JsonAppData.class));
    }

    /**
     * Runs for both fresh and cached data, so a cached copy is written back as well. Saving comes
     * first: if commit reports failure, nothing is mapped or published.
     */
    private PaletteRepository cacheAppData(JsonAppData appData) throws InfoTileCreationException {
        String json = this.wtContext
                .getGson()
                .toJson(appData);

        boolean commitResult = this.wtContext
                .getPreferences()
                .edit()
                .putString("APP_DATA", json)
                .commit();

        if (!commitResult) {
            throw new IllegalStateException("could not save json app data.");
        }


        PaletteRepository paletteData = new PaletteRepository();
        // map the color sets and collect their colors
        List<ColorSet> colorSetEntities = new ArrayList<>();
        List<Color2> colorEntities = new ArrayList<>();
        List<Palette> paletteEntities = new ArrayList<>();
        for (JsonColorSetAndColors jColor : appData.getColorSets()) {
            ColorSet set = ColorSetMapper.toEntity(jColor.getColorSet());
            List<Color2> colorList = ColorMapper.toColorEntities(jColor.getColors(), jColor.getSetId());
            set.setColors(colorList);
            colorSetEntities.add(set);
            colorEntities.addAll(colorList);
        }
        // All sets' colors go to this service before palettes and info are mapped, so an exception
        // further down does not undo this call.
        color.PaletteRepository colorRepo = this.wtContext.getService(color.PaletteRepository.class);
        colorRepo.savePalettes(colorEntities);

        for (Map.Entry<Valtanex, List<JsonPalette>> entry : appData.getPalettes().entrySet()) {
            for (JsonPalette palette : entry.getValue()) {
                paletteEntities.add(PaletteMapper.toEntity(entry.getKey(), palette));
            }
        }

        for (ColorSet colorSet : colorSetEntities) {
            paletteData.addColorSet(colorSet);
        }
        for (Color2 color : colorEntities) {
            paletteData.addColor(color);
        }
        for (Palette paletteItem : paletteEntities) {
            paletteData.addPalette(paletteItem);
        }

        // Info entries are split by type: WEB_VIEW entries become InfoTile, WEB_BANNER entries
        // become BaseInfoTile, and any other type is skipped.
        List<InfoTile> webInfoTiles = new ArrayList<>();
        for (JsonInfo i : appData.getInfo()) {
            if (i.getInfoType() != InfoType.WEB_VIEW) {
                continue;
            }
            webInfoTiles.add(InfoTile.create(i));
        }
        paletteData.getTiles().addAll(webInfoTiles);

        List<BaseInfoTile> infoBanners = new ArrayList<>();
        for (JsonInfo i : appData.getInfo()) {
            if (i.getInfoType() != InfoType.WEB_BANNER) {
                continue;
            }
            infoBanners.add(BaseInfoTile.create(i));
        }
        paletteData.getBanners().addAll(infoBanners);
        paletteData.setFeatures(appData.getFeatures());
        paletteData.setImprint(appData.getImprint());
        paletteData.reset();
        // Published only after every field is filled, so subscribers never receive a partly built
        // repository.
        this.appDataSubject.onNext(paletteData);
        paletteData.logCounts();

        return paletteData;
    }

    @Override
    public Completable loadAppData() {
        // subscribeOn moves the request and the steps below onto the io scheduler. Errors from the
        // fallback or from cacheAppData are logged and still reach the subscriber.
        return appDataApi.getAppData()
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> this.loadCachedAppData((Throwable) throwable))
                .map(appData -> this.cacheAppData((JsonAppData) appData))
                .flatMapCompletable(o -> emptyResult((PaletteRepository) o))
                .doOnError(throwable -> logLoadError((Throwable) throwable));
    }

    @Override
    public BehaviorSubject getAppDataSubject() {
        return this.appDataSubject;
    }

    @Override
    public Maybe observeAppData() {
        // Emits the current value if one exists, otherwise the next one published; later updates
        // are not delivered.
        return this.appDataSubject.firstElement();
    }

    @Override
    public Completable checkHealth() {
        return appDataApi.getHealth().subscribeOn(Schedulers.io());
    }

    @Override
    public Flowable observeTiles() {
        // LATEST keeps only the newest repository when the consumer lags. The empty list comes
        // first so subscribers get a value before any load; afterwards each repository yields its
        // live tiles list, not a copy.
        return this.appDataSubject.toFlowable(BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .map(paletteData -> ((PaletteRepository) paletteData).getTiles())
                .doOnError(throwable -> logWarmupError((Throwable) throwable))
                .startWith(Flowable.just(new ArrayList<>()));
    }

    @Override
    public Map getFeatures() {
        // getValue is null until the first load publishes; a new empty map is returned in that
        // case.
        PaletteRepository paletteRepository = (PaletteRepository) this.appDataSubject.getValue();
        if (null == paletteRepository) {
            return new HashMap<>();
        }
        return paletteRepository.getFeatures();
    }
}
