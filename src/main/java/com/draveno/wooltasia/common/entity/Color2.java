/*
 * Holds one color entry: ids, a hex string with its parsed int form, a name, availability flags
 * and set and brand fields. colorInt has no public setter and only changes through setColorHex.
 * equals and hashCode rest on colorId alone.
 */
package com.draveno.wooltasia.common.entity;

import color.ColorChannels;
import com.draveno.wooltasia.legacy.colors.LegacyColorProperties;
import lombok.AccessLevel;
import lombok.Data;
import lombok.NonNull;
import lombok.Setter;

import java.io.Serializable;

@Data
public class Color2 implements Serializable {
    /**
     * Built when the class loads, through setColorHex, so colorInt is filled from the hex string;
     * colorId stays unset.
     */
    public static final Color2 DEFAULT = createDefault();
    @Setter(AccessLevel.NONE)
    public Integer id;
    public String colorId;
    @Setter(AccessLevel.NONE)
    public Integer colorInt;
    public String colorHex;
    public String name;
    @NonNull
    public Boolean available = true;
    @NonNull
    public Boolean listed = true;
    public String setId;
    /**
     * Columns of the legacy DBFlow `color` table (app.db.ColorTable), which reads into this class.
     */
    public String brand;
    public String articleId;
    public LegacyColorProperties properties;

    private static Color2 createDefault() {
        Color2 c = new Color2();
        c.setSetId("default");
        c.setColorHex("#00000000");
        c.setName("<unknown>");
        return c;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        // Keeps colorInt in step with colorHex. Because this setter exists, Lombok does not
        // generate one.
        colorInt = ColorChannels.parseColor(colorHex);
    }

    /** Returns the color with its alpha channel forced to fully opaque. */
    public int getArgb() {
        // OR sets the top byte, so 0x00112233 becomes 0xff112233.
        return colorInt | 0xff000000;
    }

    @Override
    public boolean equals(Object other) {
        if(!(other instanceof Color2)) {
            return false;
        }
        Color2 o = (Color2) other;
        return colorId.equals(o.colorId);
    }

    @Override
    public int hashCode() {
        return colorId.hashCode();
    }

    @Override
    public String toString() {
        // Prints only these eight fields; brand, articleId and properties are left out.
        return "Color(id=" + getId() + ", colorId=" + getColorId() + ", colorInt=" + getColorInt() + ", colorHex="
                + getColorHex() + ", name=" + getName() + ", available=" + getAvailable() + ", listed=" + getListed()
                + ", setId=" + getSetId() + ")";
    }
}
