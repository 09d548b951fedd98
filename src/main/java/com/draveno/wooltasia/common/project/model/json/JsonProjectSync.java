/*
 * Gson shape for a short project summary used in the synced list of JsonProjectsSync: id, name,
 * last modified time, format, size and a required set id. Grid data, palette and board sizes are
 * not part of it.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.Instant;

public class JsonProjectSync implements Serializable {
    @SerializedName("id") private UUID id;
    @SerializedName("format_x") private Float formatX;
    @SerializedName("format_y") private Float formatY;
    /**
     * Key last_modified, the same as in JsonProject and JsonProjectId, so values from any of these
     * shapes can be compared.
     */
    @SerializedName("last_modified") private Instant lastModified;
    @SerializedName("name") private String name;
    /**
     * The Java name says ColorSet, but the serialized key is required_set_id; code matching on the
     * key must use that string.
     */
    @SerializedName("required_set_id") private String requiredColorSetId;
    @SerializedName("size_x") private Integer sizeX;
    /**
     * Boxed like the other fields, so a missing size_x or size_y reads back as null.
     */
    @SerializedName("size_y") private Integer sizeY;

    public Float getFormatX() {
        return formatX;
    }

    public Float getFormatY() {
        return formatY;
    }

    public UUID getId() {
        return id;
    }

    public Instant getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public String getRequiredColorSetId() {
        return requiredColorSetId;
    }

    public Integer getSizeX() {
        return sizeX;
    }

    public Integer getSizeY() {
        return sizeY;
    }

    public void setFormatX(Float formatX) {
        this.formatX = formatX;
    }

    public void setFormatY(Float formatY) {
        this.formatY = formatY;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setLastModified(Instant lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the value as given; no lookup or check against any set happens here.
     */
    public void setRequiredColorSetId(String requiredColorSetId) {
        this.requiredColorSetId = requiredColorSetId;
    }

    public void setSizeX(Integer sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(Integer sizeY) {
        this.sizeY = sizeY;
    }
}
