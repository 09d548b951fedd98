/*
 * Holds app data read from JSON by Gson, with each field bound to a lower-case JSON key through
 * SerializedName. Plain getters and setters expose the fields. Implementing Serializable lets the
 * object go through Java serialization, which also needs the field types to be serializable.
 */
package com.draveno.wooltasia.appdata;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.data.web.json.JsonColorSetAndColors;
import com.draveno.wooltasia.data.web.json.JsonPalette;
import com.draveno.wooltasia.info.JsonInfo;
import com.draveno.wooltasia.legal.model.json.JsonImprint;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class JsonAppData implements Serializable
{
    /**
     * The JSON key differs from the field name, so renaming the field is harmless but changing the
     * annotation changes which JSON key is read.
     */
    @SerializedName("colorsets")
    private List<JsonColorSetAndColors> colorSets;

    /**
     * JSON object keys are converted to Valtanex by Gson when reading.
     */
    @SerializedName("palettes")
    private Map<Valtanex, List<JsonPalette>> palettes;

    @SerializedName("info")
    private List<JsonInfo> info;

    @SerializedName("imprint")
    private JsonImprint imprint;

    /**
     * Maps feature names to on or off flags; a name absent from the map has no entry, and this
     * class supplies no default for it.
     */
    @SerializedName("features")
    private Map<String, Boolean> features;

    /**
     * The getters hand back the stored references themselves, so changing a returned list or map
     * changes this object.
     */
    public List<JsonColorSetAndColors> getColorSets() {
        return colorSets;
    }

    public Map<String, Boolean> getFeatures() {
        return features;
    }

    public JsonImprint getImprint() {
        return imprint;
    }

    public List<JsonInfo> getInfo() {
        return info;
    }

    public Map<Valtanex, List<JsonPalette>> getPalettes() {
        return palettes;
    }

    public void setColorSets(List<JsonColorSetAndColors> colorSets) {
        this.colorSets = colorSets;
    }

    public void setFeatures(Map<String, Boolean> features) {
        this.features = features;
    }

    public void setImprint(JsonImprint imprint) {
        this.imprint = imprint;
    }

    public void setInfo(List<JsonInfo> info) {
        this.info = info;
    }

    public void setPalettes(Map<Valtanex, List<JsonPalette>> palettes) {
        this.palettes = palettes;
    }
}
