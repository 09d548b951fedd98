/*
 * In-memory holder for one app-data snapshot: color sets by set id, colors by color id, palettes
 * grouped by valtanex and then by id, plus info tiles, banners, features and imprint.
 * AppDataRepository fills it through the add and set methods and the live tiles and banners lists,
 * then publishes it. Repeated keys overwrite earlier entries.
 */
package repository;

import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.ColorSet;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.info.BaseInfoTile;
import com.draveno.wooltasia.info.InfoTile;
import com.draveno.wooltasia.legal.model.json.JsonImprint;

import app.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

public class PaletteRepository {
    private final Map<String, ColorSet> colorSets;
    private final Map<Object, Color2> colors;
    /**
     * For each valtanex, palettes are keyed by id and kept in insertion order.
     */
    private final Map<Valtanex, Map<String, Palette>> palettesByValtanex;
    private final List<InfoTile> tiles;
    private final List<BaseInfoTile> banners;
    private JsonImprint imprint;
    private Map features;

    public PaletteRepository() {
        this.colorSets = new HashMap<>();
        this.colors = new HashMap<>();
        this.features = new HashMap<>();
        this.palettesByValtanex = new HashMap<>();
        this.tiles = new ArrayList<>();
        this.banners = new ArrayList<>();
    }

    /**
     * The inner map is created on the first palette of a valtanex. A duplicate id replaces the
     * earlier palette but keeps its original position.
     */
    private void putPalette(Valtanex valtanex, Palette item) {
        if (!this.palettesByValtanex.containsKey(valtanex)) {
            this.palettesByValtanex.put(valtanex, new LinkedHashMap<String, Palette>());
        }
        this.palettesByValtanex.get(valtanex).put(item.getId(), item);
    }

    public void reset() {
    }

    /**
     * Colors come from the set object, not from the colors map; an unknown set id gives an
     * immutable empty list.
     */
    public List<Color2> getColors(String colorSetId) {
        ColorSet colorSet = this.colorSets.get(colorSetId);
        if (null == colorSet) {
            return Collections.emptyList();
        }
        return colorSet.getColors();
    }

    public Map getFeatures() {
        return this.features;
    }

    /**
     * Returns the live list, so anything a caller adds changes this repository.
     */
    public List<InfoTile> getTiles() {
        return tiles;
    }

    public List<BaseInfoTile> getBanners() {
        return banners;
    }

    /**
     * Throws NullPointerException when no palette of that valtanex was added. An unknown id
     * alone returns null.
     */
    public Palette getPalette(String id, Valtanex type) {
        return this.palettesByValtanex.get(type).get(id);
    }

    /**
     * Returns a copy in insertion order; like getPalette, it throws NullPointerException for a
     * valtanex with no palettes.
     */
    public List<Palette> getPalettes(Valtanex type) {
        return new ArrayList<>(palettesByValtanex.get(type).values());
    }

    public void logCounts() {
        // Counts valtanex groups, not palettes: three palettes under one valtanex log as 1.
        AppLogger.logFor(AppDataSource.class, "loaded %d palettes", this.palettesByValtanex.size());
        AppLogger.logFor(AppDataSource.class, "loaded %d sets", this.colorSets.size());
        AppLogger.logFor(AppDataSource.class, "loaded %d colors", this.colors.size());
    }

    public void addColor(Color2 color2) {
        this.colors.put(color2.getColorId(), color2);
    }

    public void addColorSet(ColorSet colorSet) {
        this.colorSets.put(colorSet.getSetId(), colorSet);
    }

    public void addPalette(Palette palette) {
        this.putPalette(palette.getValtanex(), palette);
    }

    public void setFeatures(@NonNull Map features) {
        this.features = features;
    }

    public void setImprint(JsonImprint imprint) {
        this.imprint = imprint;
    }
}
