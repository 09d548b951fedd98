package color;

import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.project.model.Valtanex;

import io.reactivex.Maybe;
import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaletteCache {
    /**
     * The outer map keeps handicrafts in insertion order. Each inner HashMap has no order, so
     * getPalettes may emit palettes in any order.
     */
    private Map<Valtanex, Map<String, Palette>> palettesByValtanex = new LinkedHashMap<>();

    /**
     * Palettes are keyed by getId(), so caching a second palette with the same id for a valtanex
     * replaces the first. The inner map is created on the first palette.
     */
    public void cachePalette(Valtanex valtanex, Palette palette) {
        if (!palettesByValtanex.containsKey(valtanex)) {
            palettesByValtanex.put(valtanex, new HashMap<>());
        }

        palettesByValtanex.get(valtanex).put(palette.getId(), palette);
    }

    /**
     * A missing valtanex or id yields an error result rather than null or a thrown exception.
     */
    public Maybe getPalette(Valtanex valtanex, String paletteId) {
        if (!palettesByValtanex.containsKey(valtanex)) {
            return Maybe.error(new IllegalStateException("please make sure that the palette is cached"));
        }

        final Map<String, Palette> valtanexPalettes = palettesByValtanex.get(valtanex);
        if (!valtanexPalettes.containsKey(paletteId)) {
            return Maybe.error(new IllegalStateException("please make sure that the palette is cached"));

        }
        return Maybe.just(valtanexPalettes.get(paletteId));
    }

    public Flowable getPalettes(Valtanex valtanex) {
        if (!palettesByValtanex.containsKey(valtanex)) {
            return Flowable.empty();
        }
        return Flowable.fromIterable(palettesByValtanex.get(valtanex).values());
    }

    public boolean containsValtanex(Valtanex valtanexName) {
        return palettesByValtanex.containsKey(valtanexName);
    }

    /**
     * paletteName is matched against the ids used as keys in cachePalette.
     */
    public boolean containsPalette(Valtanex valtanex, String paletteName) {
        if (!palettesByValtanex.containsKey(valtanex)) {
            return false;
        }

        return palettesByValtanex.get(valtanex).containsKey(paletteName);
    }
}
