package com.draveno.wooltasia.common.entity;

/**
 * The colour behind one palette index of a project, as the grid shows it: its ARGB colour, its
 * name and the colour id of its set.
 */
public class PaletteColor {
    public int color;
    public String name;
    public String colorId;

    public PaletteColor(int color, String name, String colorId) {
        this.color = color;
        this.name = name;
        this.colorId = colorId;
    }

    public String getColorId() {
        return colorId;
    }
}
