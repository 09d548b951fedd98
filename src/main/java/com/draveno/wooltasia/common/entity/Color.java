/*
 * Maps one row of the color table onto public fields through the Column annotations, and holds one
 * shared default for an unknown color. setColorHex stores the hex text and also stores the result
 * of ColorChannels.parseColor for it in colorInt. Two colors are equal when set id and color id
 * match. The hash uses only color id.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.database.orm.Column;
import com.draveno.wooltasia.common.database.orm.Table;
import color.ColorChannels;

import java.util.Objects;

@Table(name = "color")
public class Color {
    /**
     * Built once by createDefault when the class loads; its color id and id stay null.
     */
    public static final Color defaultColor = createDefault();
    @Column(name = "id")
    public Integer id;
    @Column(name = "set_id")
    public String setId;
    @Column(name = "color_id")
    public String colorId;
    @Column(name = "color_int")
    public Integer colorInt;
    @Column(name = "color_hex")
    public String colorHex;
    @Column(name = "name")
    public String name;
    @Column(name = "available")
    public Boolean available;
    @Column(name = "listed")
    public Boolean listed;

    public Color() {
        // New instances start both available and listed, while every other field starts null.
        listed = available = Boolean.TRUE;
    }

    private static Color createDefault() {
        Color color = new Color();
        color.setSetId("default");
        color.setColorHex("#00000000");
        color.setName("<unknown>");
        return color;
    }

    public Boolean getAvailable() {
        return available;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getColorId() {
        return colorId;
    }

    public Integer getColorInt() {
        return colorInt;
    }

    /**
     * ORing with 0xFF000000 sets the top byte to all ones and keeps the low 24 bits, so 0x00336699
     * gives 0xFF336699; unboxing a null colorInt throws NullPointerException.
     */
    public int getOpaqueColorInt() {
        return (colorInt | 0xFF000000);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Color)) return false;
        Color o = (Color) other;
        // Database id, name, hex and flags play no part, so rows from different reads with the
        // same set and color id compare equal.
        return Objects.equals(setId, o.setId) && Objects.equals(colorId, o.colorId);
    }

    public Integer getId() {
        return id;
    }

    public Boolean getListed() {
        return listed;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hashing only colorId stays consistent with equals, because equal objects always share
        // colorId.
        return Objects.hashCode(colorId);
    }

    public String getSetId() {
        return setId;
    }

    public void setAvailable(Boolean available) {
        // A null flag is rejected here with NullPointerException, so the field keeps its previous
        // value.
        Objects.requireNonNull(available, "available is marked non-null but is null");
        this.available = available;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        // colorInt is recomputed on every hex change, so writing the colorHex field directly
        // leaves colorInt stale.
        this.colorInt = ColorChannels.parseColor(colorHex);
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setListed(Boolean listed) {
        Objects.requireNonNull(listed, "listed is marked non-null but is null");
        this.listed = listed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    @Override
    public String toString() {
        return "Color(id=" + this.getId() + ", colorId=" + this.getColorId() + ", colorInt=" + this.getColorInt() + ", colorHex=" + this.getColorHex() + ", name=" + this.getName() + ", available=" + this.getAvailable() + ", listed=" + this.getListed() + ", setId=" + this.getSetId() + ")";
    }
}
