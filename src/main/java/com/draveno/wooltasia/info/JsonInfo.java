/*
 * Gson-mapped form of one info record: type, UUID id, height and a free-form data map that tile
 * subclasses read keys from.
 */
package com.draveno.wooltasia.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JsonInfo implements Serializable {

    @SerializedName("type")
    private InfoType infoType;

    @SerializedName("id")
    private UUID id;

    /**
     * Stays -1 when the JSON has no height, because Gson runs the implicit no-argument constructor
     * and its field initializers.
     */
    @SerializedName("height")
    private int height = -1;

    @SerializedName("data")
    private Map<String, Object> data = new HashMap<>();

    public InfoType getInfoType() {
        return infoType;
    }

    public UUID getId() {
        return id;
    }

    public int getHeight() {
        return height;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Returns null for a key the data map lacks.
     */
    public Object get(String key) {
        return this.data.get(key);
    }

    public void setInfoType(InfoType infoType) {
        this.infoType = infoType;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
