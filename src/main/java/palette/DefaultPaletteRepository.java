package palette;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.entity.PaletteColor;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.logic.bitmap.ImageFilterController;
import com.draveno.wooltasia.logic.entity.ViewColor;

import app.log.AppLogger;
import app.log.ListenerRegistry;

import color.PaletteRepository;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import repository.AppDataSource;

/**
 * The colours and palettes of the app data, as the rest of the app looks them up. Colours are kept
 * by colour id once saved or loaded with their set; palettes are read from the latest app data,
 * plus the ones saved here.
 */
public class DefaultPaletteRepository extends ListenerRegistry implements PaletteRepository {
    private final Map<String, Color2> colors = new ConcurrentHashMap<>();
    private final Map<String, Palette> savedPalettes = new ConcurrentHashMap<>();
    private final PublishSubject<ViewColor> paletteUpdates = PublishSubject.create();
    private final BehaviorSubject<Integer> colorCount = BehaviorSubject.createDefault(0);

    public DefaultPaletteRepository(AppContext wtContext) {
        super(wtContext);
    }

    private Maybe<repository.PaletteRepository> appData() {
        AppDataSource source = (AppDataSource) wtContext.getService(AppDataSource.class);
        // Only the project list loads the app data; a screen opened before it (a shared
        // project's link) loads it here.
        if (!source.getAppDataSubject().hasValue()) {
            return source.loadAppData().andThen(source.observeAppData());
        }
        return source.observeAppData();
    }

    private static List<Palette> palettesOf(repository.PaletteRepository data, Valtanex valtanex) {
        // The app data holder throws for a valtanex it has no palettes of.
        try {
            return data.getPalettes(valtanex);
        } catch (NullPointerException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public void savePalettes(List palette) {
        for (Object color : palette) {
            colors.put(((Color2) color).getColorId(), (Color2) color);
        }
        colorCount.onNext(colors.size());
    }

    /**
     * An unknown colour id gives the default colour rather than null.
     */
    @Override
    public Color2 fetchProject(String colorId) {
        Color2 color = colorId == null ? null : colors.get(colorId);
        return color != null ? color : Color2.DEFAULT;
    }

    /**
     * Null when the project has no colour at that palette index.
     */
    @Override
    public PaletteColor getProjectDetail(Project project, Integer paletteIndex) {
        for (PaletteIndex index : project.getPaletteIndices()) {
            if (paletteIndex.equals(index.colorIndex)) {
                Color2 color = fetchProject(index.colorId);
                return new PaletteColor(color.getArgb(), color.getName(), index.colorId);
            }
        }
        return null;
    }

    /**
     * Matches the palette's colours against the colours found in the image, so the holder knows
     * which are close to the image and which are extra. The result waits for the image's colours.
     * Cached palettes are offered again by getValtanexPalettes and getCachedPalette.
     */
    @Override
    public Maybe<PaletteHolder> savePalette(Palette palette, boolean cacheResult) {
        if (cacheResult) {
            savedPalettes.put(palette.getId(), palette);
        }
        List<Color2> sources = new ArrayList<>();
        for (String colorId : palette.getColors()) {
            Color2 color = colors.get(colorId);
            if (color != null) {
                sources.add(color);
            }
        }
        ImageFilterController filter = (ImageFilterController) wtContext.getService(ImageFilterController.class);
        return ((io.reactivex.Observable<?>) filter.getResultSubject())
                .firstElement()
                .map(imageColors -> {
                    PaletteHolder holder = new PaletteHolder(wtContext, palette);
                    holder.setSourceColors(palette.getId(), sources);
                    holder.remapColors((List) imageColors);
                    return holder;
                });
    }

    @Override
    public Flowable<Palette> getValtanexPalettes(Valtanex valtanex) {
        List<Palette> saved = new ArrayList<>();
        for (Palette palette : savedPalettes.values()) {
            if (palette.getValtanex() == valtanex) {
                saved.add(palette);
            }
        }
        return appData()
                .flatMapPublisher(data -> Flowable.fromIterable(palettesOf(data, valtanex)))
                .filter(palette -> !savedPalettes.containsKey(palette.getId()))
                .concatWith(Flowable.fromIterable(saved));
    }

    /**
     * Loads the colours of a colour set and keeps them; completes empty for an unknown set.
     */
    @Override
    public Maybe fetchPalette(String colorSetId) {
        return appData()
                .map(data -> data.getColors(colorSetId))
                .filter(setColors -> !setColors.isEmpty())
                .doOnSuccess(this::savePalettes);
    }

    @Override
    public PublishSubject<ViewColor> paletteUpdates() {
        return paletteUpdates;
    }

    /**
     * How many colours are known, again after every save.
     */
    @Override
    public Flowable observeState() {
        return colorCount.toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    @Override
    public Maybe<Palette> getCachedPalette(Valtanex valtanex, String paletteName) {
        Palette saved = savedPalettes.get(paletteName);
        if (saved != null && saved.getValtanex() == valtanex) {
            return Maybe.just(saved);
        }
        return appData()
                .flatMap(data -> {
                    for (Palette palette : palettesOf(data, valtanex)) {
                        if (palette.getId().equals(paletteName)) {
                            return Maybe.just(palette);
                        }
                    }
                    return Maybe.<Palette>empty();
                });
    }

    @Override
    public FlowableTransformer colorsTransformer() {
        return upstream -> upstream.concatMap(item -> {
            Project project = (Project) item;
            String setId = project.getRequiredColorSetId();
            if (setId == null || hasColorsOf(setId)) {
                return Flowable.just(project);
            }
            return fetchPalette(setId)
                    .doOnError(error -> AppLogger.logThrowableFor(this, (Throwable) error))
                    .onErrorComplete()
                    .ignoreElement()
                    .andThen(Flowable.just(project));
        });
    }

    private boolean hasColorsOf(String setId) {
        for (Color2 color : colors.values()) {
            if (setId.equals(color.getSetId())) {
                return true;
            }
        }
        return false;
    }
}
