/*
 * Holds one palette's colors for an image session. setSourceColors turns Color2 entries into
 * ViewColors. remapColors pairs each computed palette color with its nearest unused ViewColor,
 * fills colorToInt and intToColor, and splits the ViewColors into sorted matched and extra sets. A
 * selection of color ids, capped by ColorLimits, is read back as color ints through those maps.
 * The Consumer from bitmapConsumer applies this to IndexedImage items: their pixels are rewritten,
 * counted in indexMap and numbered. So setSourceColors has to precede remapColors, and remapColors
 * has to precede applying images or reading selected colors.
 */
package palette;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.Palette;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.core.IndexAwareMap;
import com.draveno.wooltasia.core.IndexAwareSet;
import com.draveno.wooltasia.logic.bitmap.ImageData;
import com.draveno.wooltasia.logic.bitmap.IndexedImage;
import com.draveno.wooltasia.logic.entity.ViewColor;

import io.reactivex.functions.Consumer;
import app.log.AppLogger;
import color.ColorChannels;
import color.ColorMath;
import color.ColorValue;
import app.core.ColorLimits;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PaletteHolder extends ContextAware implements ColorSession {

    /**
     * palette indices per color int
     */
    private Map indexMap = new LinkedHashMap();

    /**
     * map of color to int
     */
    private Map colorToInt = new LinkedHashMap();

    /**
     * map of int to color
     */
    private Map intToColor = new LinkedHashMap();

    /**
     * list of palette colors
     */
    private List colors = new ArrayList();

    /**
     * list of source colors
     */
    private List sourceColors = new ArrayList();

    /**
     * backing palette
     */
    private Palette palette;

    /**
     * palette name
     */
    private String name = null;

    /**
     * palette label
     */
    private String label = "default";

    /**
     * if enabled
     */
    private Boolean enabled = Boolean.FALSE;

    /**
     * default enabled
     */
    private Boolean defaultEnabled = enabled;

    /**
     * matched palette colors per id
     */
    private volatile IndexAwareMap paletteColors = new IndexAwareMap();

    /**
     * extra colors per id
     */
    private volatile IndexAwareMap extraColors = new IndexAwareMap();

    /**
     * selected color ids
     */
    private IndexAwareSet selectedIds = new IndexAwareSet();

    /**
     * Only stores the palette; no colors exist until setSourceColors and remapColors run.
     */
    public PaletteHolder(AppContext appContext, Palette palette) {
        super(appContext);
        this.palette = palette;
    }

    /**
     * consumes image, applies the holder properties
     * as long as it's an IndexedImage
     *
     * @param imageData
     */
    private void applyTo(ImageData imageData) {

        // Other ImageData types are ignored. indexMap is not cleared here, so counts add up across
        // images until clearIndexMap or update runs.
        if (imageData instanceof IndexedImage) {

            IndexedImage image = (IndexedImage) imageData;

            // fill indexMap using intToColor
            PaletteBuilder.mapPixels(image.getPixels(), intToColor, indexMap);

            // assign indices
            image.setPaletteIndexList(PaletteBuilder.assignIndices(indexMap));

            // Built after assignIndices, so every colorIndex read here is already set; maps each
            // color int to its position in the sorted index list.
            Map intIndexMap = new HashMap();

            for (Map.Entry entry : (Set<Map.Entry>) indexMap.entrySet()) {
                intIndexMap.put(entry.getKey(), ((PaletteIndex) entry.getValue()).colorIndex);
            }

            // add to indexed image
            image.setIndexMap(intIndexMap);

            // set selected colors
            image.setColors(ColorMath.toRgbaArray(getSelectedIndices()));
        }
    }

    /**
     * Each Color2 becomes a ViewColor carrying its id, hex value, name and the given palette id;
     * remapColors works on this list.
     */
    private void addColor(String paletteId, Color2 color) {
        colors.add(new ViewColor(
                color.getColorId(),
                color.getColorHex(),
                color.getName(),
                paletteId));
    }

    /**
     * Orders matched colors by colorId.
     */
    private static int compareByColorIdPrimary(ViewColor color, ViewColor color2) {
        return color.getColorId().compareTo(color2.getColorId());
    }

    /**
     * Orders extra colors by colorId.
     */
    private static int compareByColorIdExtra(ViewColor color, ViewColor color2) {
        return color.getColorId().compareTo(color2.getColorId());
    }

    /**
     * Items that are not ImageData fail the cast with ClassCastException.
     */
    public Consumer bitmapConsumer() {
        return (bitmap) -> {
            applyTo((ImageData) bitmap);
        };
    }

    /**
     * clears index map
     */
    public void clearIndexMap() {
        // Also run by update(); the next applied image starts its counts from zero.
        this.indexMap.clear();
    }

    /**
     * source colors of the palette
     *
     * @param sources
     */
    public void setSourceColors(String paletteId, List sources) {
        // Both lists are rebuilt; remapColors must run again for the maps and the matched and
        // extra sets to reflect the new colors.
        sourceColors.clear();
        sourceColors.addAll(sources);

        colors.clear();
        // Each source element must be a Color2, or the cast throws.
        for (int i = 0; i < sources.size(); i++) {
            addColor(paletteId, (Color2) sourceColors.get(i));
        }
    }

    /**
     * select or deselect a color
     *
     * @param colorId
     * @param value
     */
    public boolean setSelected(String colorId, boolean value) {

        if (value) {
            // A new selection is refused with false once the count reaches ColorLimits.maxColors
            // for this context; deselecting always returns true.
            if (selectedIds.size() < ColorLimits.maxColors(wtContext)) {
                selectedIds.add(colorId);
                return true;
            } else {
                return false;
            }
        } else {
            selectedIds.remove(colorId);
            return true;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares super.equals and then every state field in turn, treating two nulls as equal.
        if (o == this) return true;
        if (o instanceof PaletteHolder == false) return false;
        PaletteHolder other = (PaletteHolder) o;
        // Asks the other side too, so a subclass that overrides canEqual can decline and equals
        // stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (super.equals(o) == false) return false;
        Object this$enabled = this.getEnabled();
        Object other$enabled = other.getEnabled();
        if (this$enabled == null ? other$enabled != null : !((Object) this$enabled).equals(other$enabled)) return false;
        Object this$defaultEnabled = this.getDefaultEnabled();
        Object other$defaultEnabled = other.getDefaultEnabled();
        if (this$defaultEnabled == null ? other$defaultEnabled != null : !((Object) this$defaultEnabled).equals(other$defaultEnabled))
            return false;
        Object this$indexMap = this.getIndexMap();
        Object other$indexMap = other.getIndexMap();
        if (this$indexMap == null ? other$indexMap != null : !((Object) this$indexMap).equals(other$indexMap))
            return false;
        Object this$colorToInt = this.colorToInt;
        Object other$colorToInt = other.colorToInt;
        if (this$colorToInt == null ? other$colorToInt != null : !((Object) this$colorToInt).equals(other$colorToInt))
            return false;
        Object this$intToColor = this.intToColor;
        Object other$intToColor = other.intToColor;
        if (this$intToColor == null ? other$intToColor != null : !((Object) this$intToColor).equals(other$intToColor))
            return false;
        Object this$colors = this.colors;
        Object other$colors = other.colors;
        if (this$colors == null ? other$colors != null : !((Object) this$colors).equals(other$colors)) return false;
        Object this$sourceColors = this.sourceColors;
        Object other$sourceColors = other.sourceColors;
        if (this$sourceColors == null ? other$sourceColors != null : !((Object) this$sourceColors).equals(other$sourceColors))
            return false;
        Object this$palette = this.getPalette();
        Object other$palette = other.getPalette();
        if (this$palette == null ? other$palette != null : !((Object) this$palette).equals(other$palette)) return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !((Object) this$name).equals(other$name)) return false;
        Object this$label = this.getLabel();
        Object other$label = other.getLabel();
        if (this$label == null ? other$label != null : !((Object) this$label).equals(other$label)) return false;
        Object this$paletteColors = this.paletteColors;
        Object other$paletteColors = other.paletteColors;
        if (this$paletteColors == null ? other$paletteColors != null : !((Object) this$paletteColors).equals(other$paletteColors))
            return false;
        Object this$extraColors = this.extraColors;
        Object other$extraColors = other.extraColors;
        if (this$extraColors == null ? other$extraColors != null : !((Object) this$extraColors).equals(other$extraColors))
            return false;
        Object this$selectedIds = this.getSelectedIds();
        Object other$selectedIds = other.getSelectedIds();
        if (this$selectedIds == null ? other$selectedIds != null : !((Object) this$selectedIds).equals(other$selectedIds))
            return false;
        return true;
    }

    /**
     * Accepts any PaletteHolder; a subclass overriding it can limit equality to its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PaletteHolder;
    }

    public void remapColors(List paletteColors) {

        // Both maps and both sets are rebuilt from scratch on each call; each entry of
        // paletteColors must be a ColorValue.
        colorToInt.clear();
        intToColor.clear();

        // palette color id map
        IndexAwareMap pcMap = new IndexAwareMap();

        this.paletteColors.clear();
        this.extraColors.clear();

        final long now = System.currentTimeMillis();

        // work
        List sourcePaletteColors = new ArrayList(paletteColors);
        // Working copy: matched ViewColors are removed from it so each pairs with at most one
        // source color, while this.colors stays intact.
        List workPaletteColors = new ArrayList(this.colors);

        // fill map
        for (ViewColor next : (List<ViewColor>) workPaletteColors) {
            pcMap.put(next.getColorId(), next);
        }

        // find similarity for each paletteColor and put the corresponding color in the result
        Iterator it = sourcePaletteColors.iterator();

        // iterate over sourcecolors
        while (it.hasNext()) {

            // Source colors are handled in list order, so an earlier one gets first pick when two
            // are near the same ViewColor.
            ColorValue sc = (ColorValue) it.next();

            // Once every ViewColor is taken, the remaining source colors stay unmapped.
            if (workPaletteColors.size() == 0) {
                break;
            }

            int ms = 0;
            double ms_value = 0;
            // iterate over palette colors for finding best match
            for (int p = 0; p < workPaletteColors.size(); p++) {

                double diff = ColorMath.colorDifference(
                        ((ViewColor) workPaletteColors.get(p)).getColorInt(),
                        sc.getArgb());

                // Keeps the smallest difference; on ties the earliest ViewColor wins.
                if (p == 0 || diff < ms_value) {
                    ms = p;
                    ms_value = diff;
                }
            }

            // maximum threshold
            if (ms_value > 10) {
                // A source whose best difference exceeds 10 stays unmatched, and that ViewColor
                // remains available for later sources.
                continue;
            }

            // found palette color
            ViewColor c = (ViewColor) workPaletteColors.get(ms);

            // put int values to mappings
            colorToInt.put(c, sc.getArgb() | 0xff000000);
            // A matched ViewColor is keyed by the opaque source color, not its own value, so
            // pixels of that source color map to it and getSelectedIndices reports the source
            // color.
            intToColor.put(sc.getArgb() | 0xff000000, c);

            // remove from workset
            workPaletteColors.remove(c);

            // add to matched palette colors
            this.paletteColors.put(c.getColorId(), c);
        }

        // remaining colors map to themselves and unmatched ones go to the extra set
        for (ViewColor c : (List<ViewColor>) workPaletteColors) {

            // put int values to mappings
            colorToInt.put(c, c.getColorInt() | 0xff000000);
            // Leftover ViewColors map both ways to their own opaque color int.
            intToColor.put(c.getColorInt() | 0xff000000, c);

            if (!this.paletteColors.containsKey(c.getColorId())) {
                extraColors.put(c.getColorId(), c);
            }
        }

        // sort set
        this.paletteColors.sort((Comparator<ViewColor>) (c1, c2) -> {
            // Sorted by id; getColorByIndex relies on this order.
            return PaletteHolder.compareByColorIdPrimary(c1, c2);
        });

        // sort extra colors
        extraColors.sort((Comparator<ViewColor>) (c1, c2) -> {
            return PaletteHolder.compareByColorIdExtra(c1, c2);
        });

        AppLogger.logDebug("mapped palette <%d> colors. [%d ms]", this.paletteColors.size(), (System.currentTimeMillis() - now));
    }

    public String getName() {
        return name;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Hashes the same fields as equals, using 59 as multiplier and 43 for null, so equal holders
     * hash alike. Since these fields change with use, the hash changes too while a holder sits in
     * a hash-based collection.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        Object $enabled = this.getEnabled();
        result = result * 59 + ($enabled == null ? 43 : ((Object) $enabled).hashCode());
        Object $defaultEnabled = this.getDefaultEnabled();
        result = result * 59 + ($defaultEnabled == null ? 43 : ((Object) $defaultEnabled).hashCode());
        Object $indexMap = this.getIndexMap();
        result = result * 59 + ($indexMap == null ? 43 : ((Object) $indexMap).hashCode());
        Object $colorToInt = this.colorToInt;
        result = result * 59 + ($colorToInt == null ? 43 : ((Object) $colorToInt).hashCode());
        Object $intToColor = this.intToColor;
        result = result * 59 + ($intToColor == null ? 43 : ((Object) $intToColor).hashCode());
        Object $colors = this.colors;
        result = result * 59 + ($colors == null ? 43 : ((Object) $colors).hashCode());
        Object $sourceColors = this.sourceColors;
        result = result * 59 + ($sourceColors == null ? 43 : ((Object) $sourceColors).hashCode());
        Object $palette = this.getPalette();
        result = result * 59 + ($palette == null ? 43 : ((Object) $palette).hashCode());
        Object $name = this.getName();
        result = result * 59 + ($name == null ? 43 : ((Object) $name).hashCode());
        Object $label = this.getLabel();
        result = result * 59 + ($label == null ? 43 : ((Object) $label).hashCode());
        Object $paletteColors = this.paletteColors;
        result = result * 59 + ($paletteColors == null ? 43 : ((Object) $paletteColors).hashCode());
        Object $extraColors = this.extraColors;
        result = result * 59 + ($extraColors == null ? 43 : ((Object) $extraColors).hashCode());
        Object $selectedIds = this.getSelectedIds();
        result = result * 59 + ($selectedIds == null ? 43 : ((Object) $selectedIds).hashCode());
        return result;
    }

    /**
     * Matched colors are checked before extras; an id in neither throws RuntimeException.
     */
    public ViewColor getColorById(String colorId) {

        // do lookup selectables
        if (paletteColors.containsKey(colorId)) {
            return (ViewColor) paletteColors.get(colorId);
        }

        // lookup
        if (extraColors.containsKey(colorId)) {
            return (ViewColor) extraColors.get(colorId);
        }

        throw new RuntimeException(String.format("colorId <%s> not contained in paletteHolder", colorId));
    }

    /**
     * Indices run over matched colors first, then extras: with 5 matched colors, index 7 gives
     * extra color 2.
     */
    public ViewColor getColorByIndex(int index) {

        // do lookup selectables
        if (index < this.paletteColors.size()) {
            return (ViewColor) paletteColors.getByIndex(index);
        } else {
            return (ViewColor) extraColors.getByIndex(index - paletteColors.size());
        }
    }

    public String getLabel() {
        return label;
    }

    public Palette getPalette() {
        return palette;
    }

    public Map getIndexMap() {
        return indexMap;
    }

    /**
     * get extra count
     *
     * @return
     */
    public int getExtraCount() {
        return this.extraColors.size();
    }

    /**
     * selected color ids
     *
     * @return
     */
    public IndexAwareSet getSelectedIds() {
        return this.selectedIds;
    }

    /**
     * selected color ints
     *
     * @return
     */
    public int[] getSelectedIndices() {
        // Each selected id must resolve through getColorById, which throws for unknown ids; the
        // value taken is the source color for a matched ViewColor and the ViewColor's own color
        // for an extra.
        int[] intColors = new int[selectedIds.size()];
        int i = 0;
        for (Object colorId : selectedIds) {
            intColors[i] = (Integer) colorToInt.get(getColorById((String) colorId));
            i++;
        }
        return intColors;
    }

    /**
     * selected color count
     *
     * @return
     */
    public int getSelectedCount() {
        return selectedIds.size();
    }

    public int getPrimaryCount() {
        return this.paletteColors.size();
    }

    /**
     * default if enabled
     *
     * @return
     */
    public Boolean getDefaultEnabled() {
        return defaultEnabled;
    }

    /**
     * method get color int by color id
     *
     * @param colorId
     * @return
     */
    public int getColorIntById(String colorId) {

        return getColorById(colorId).getColorInt();
    }

    /**
     * check if color value for given
     * color id is a "dark" color
     *
     * @param darkColorId
     * @return
     */
    public boolean isDarkColor(String darkColorId) {

        // Colors with luminance below 128 count as dark; an unknown id throws through
        // getColorById.
        int luminance = ColorChannels.luminance(getColorIntById(darkColorId), true);

        // check threshold
        return luminance < 128;
    }

    /**
     * method checks if color per id
     * is selected at the moment
     *
     * @param colorId
     * @return
     */
    public boolean isSelected(String colorId) {
        return this.selectedIds.contains(colorId);
    }

    /**
     * method compares selection with other indexable set
     *
     * @param other
     * @return
     */
    public boolean sameSelection(IndexAwareSet other) {

        // Membership only, not order: null or a size mismatch gives false; otherwise every
        // selected id must be in other.
        if (other == null) {
            return false;
        }

        if (other.size() != this.selectedIds.size()) {
            return false;
        }

        for (Object _colorId : this.selectedIds) {
            if (!other.contains(_colorId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void update() {
        // Resets only the pixel counts; colors and selection stay.
        clearIndexMap();
    }

    @Override
    public int getColorCount() {
        // Reports the selection size, not the number of palette colors.
        return getSelectedCount();
    }

    @Override
    public Palette getColorSet() {
        return getPalette();
    }

    @Override
    public IndexAwareSet getColors() {
        return getSelectedIds();
    }

    @Override
    public boolean matches(IndexAwareSet colorIds) {
        // Delegates to sameSelection, so order is ignored.
        return sameSelection(colorIds);
    }
}
