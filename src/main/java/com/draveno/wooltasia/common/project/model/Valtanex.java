/*
 * Enumerates the crafts a project can target, each constant carrying its stored key, several ids,
 * three feature flags, a colour limit and a priority. The key given to @EnumValue is also passed
 * to the constructor, so toString returns the stored value. Only getters follow, so the values are
 * fixed per constant.
 */
package com.draveno.wooltasia.common.project.model;

import com.draveno.wooltasia.common.database.orm.EnumValue;

public enum Valtanex {

    /**
     * Arguments run key, label id, undone id, pixel-type id, then the drawer, handedness and
     * mirror flags, then icon id, max colours and priority; keep this order when adding a
     * constant.
     */
    @EnumValue("crocheting")
    CROCHETING("crocheting", 124, 195,
            185,
            false, true, false,
            8, 16, 10),

    @EnumValue("knitting")
    KNITTING("knitting", 126, 196,
            186,
            false, true, false,
            7, 16, 9),

    @EnumValue("embroidery")
    EMBROIDERY("embroidery", 128, 197,
            187,
            true, false, false,
            6, 64, 8),

    /**
     * The only constant with supportsMirror true.
     */
    @EnumValue("fuse_beads")
    FUSE_BEADS("fuse_beads", 125, 194,
            190,
            true, false, true,
            12, 64, 10),

    @EnumValue("painting")
    PAINTING("painting", 127, 198,
            188,
            true, true, false,
            11, 32, 7),

    @EnumValue("other")
    OTHER("other", 129, 199,
            189,
            false, true, false,
            14, 32, 1),

    /**
     * Shares the undone and pixel-type ids of OTHER, and its priority of 1.
     */
    @EnumValue("pixelart")
    PIXELART("pixelart", 130, 199,
            189,
            false, false, false,
            15, 48, 1),

    ;

    Valtanex(String key, int labelResId, int pixelGridUndoneResId, int pixelGridPixelTypeResId,
               boolean showPixelGridDrawer, boolean supportsHandedness, boolean supportsMirror, int iconResId,
               int maxColors, int priority) {
        this.labelResId = labelResId;
        this.pixelGridUndoneResId = pixelGridUndoneResId;
        this.pixelGridPixelTypeResId = pixelGridPixelTypeResId;
        this.showPixelGridDrawer = showPixelGridDrawer;
        this.supportsHandedness = supportsHandedness;
        this.supportsMirror = supportsMirror;
        this.iconResId = iconResId;
        this.priority = priority;
        this.key = key;
        this.maxColors = maxColors;
    }

    private final int iconResId;

    private final int labelResId;
    private final int maxColors;
    private final int pixelGridPixelTypeResId, pixelGridUndoneResId;
    /**
     * Not unique: CROCHETING and FUSE_BEADS both use 10, OTHER and PIXELART both 1.
     */
    private final int priority;
    private final boolean showPixelGridDrawer, supportsHandedness, supportsMirror;
    private final String key;

    public int getIconResId() {
        return iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    /**
     * Ranges from 16 for CROCHETING and KNITTING to 64 for EMBROIDERY and FUSE_BEADS.
     */
    public int getMaxColors() {
        return maxColors;
    }

    public int getPixelGridPixelTypeResId() {
        return pixelGridPixelTypeResId;
    }

    public int getPixelGridUndoneResId() {
        return pixelGridUndoneResId;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * True only for EMBROIDERY, FUSE_BEADS and PAINTING.
     */
    public boolean showPixelGridDrawer() {
        return showPixelGridDrawer;
    }

    /**
     * This is independent of ValtanexTechnique.supportsHandedness, which decides by the
     * technique string.
     */
    public boolean supportsHandedness() {
        return supportsHandedness;
    }

    public boolean supportsMirror() {
        return supportsMirror;
    }

    @Override
    public String toString() {
        return key;
    }

}
