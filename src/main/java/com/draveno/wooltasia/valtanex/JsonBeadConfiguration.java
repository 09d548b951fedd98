/*
 * Holds one bead configuration as Gson reads it: the brand, a diameter, a palette id, a real size
 * and a BeadType, each bound to a snake_case JSON key. The fields are private with plain getters
 * and setters, so Gson fills them by reflection and callers can change any of them afterwards. The
 * brand is kept as a raw string, not a BeadBrand, so any value is kept as read. The class
 * implements Serializable, so it can be put into an Intent or Bundle.
 */
package com.draveno.wooltasia.valtanex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JsonBeadConfiguration implements Serializable {
    @SerializedName("brand")
    private String brand;
    @SerializedName("diameter")
    private float diameter;
    @SerializedName("palette_id")
    private String paletteId;
    @SerializedName("real_size")
    private float realSize;
    /**
     * Under Gson's standard enum handling, a type string that matches no BeadType name leaves this
     * field null.
     */
    @SerializedName("type")
    private BeadType type;

    public String getBrand() {
        return brand;
    }

    public float getDiameter() {
        return diameter;
    }

    public String getPaletteId() {
        return paletteId;
    }

    public float getRealSize() {
        return realSize;
    }

    public BeadType getType() {
        return type;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDiameter(float diameter) {
        this.diameter = diameter;
    }

    public void setPaletteId(String paletteId) {
        this.paletteId = paletteId;
    }

    public void setRealSize(float realSize) {
        this.realSize = realSize;
    }

    public void setType(BeadType type) {
        this.type = type;
    }
}
