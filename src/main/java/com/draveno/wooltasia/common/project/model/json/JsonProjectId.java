/*
 * Gson shape for a project's identity plus its size, format and grid fields, without the palette,
 * selection, flags or technique. It is the element type of JsonProjectsSync's deleted list. Keys
 * match those in JsonProject, so the same JSON object binds to either class.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.Instant;

/**
 * All fields are boxed, so any key missing from the payload reads back as null.
 */
public class JsonProjectId implements Serializable {
    /**
     * Only id is needed to identify a project; the other fields may be null.
     */
    @SerializedName("id") private UUID id;
    @SerializedName("created_on") private Instant createdOn;
    @SerializedName("last_modified") private Instant lastModified;
    @SerializedName("format_x") private Float formatX;
    @SerializedName("format_y") private Float formatY;
    /**
     * Key grid_data, as in JsonProject; the string is kept as received with no decoding.
     */
    @SerializedName("grid_data") private String gridDataBase64;
    /**
     * The Java name differs from JsonProject's boardSizeX, but the serialized key board_size_x is
     * the same. Renaming the field is safe; changing the key string breaks that match.
     */
    @SerializedName("board_size_x") private Integer pegboardSizeX;
    @SerializedName("board_size_y") private Integer pegboardSizeY;
    @SerializedName("name") private String name;
    @SerializedName("pixel_size_x") private Float pixelSizeX;
    @SerializedName("pixel_size_y") private Float pixelSizeY;
    @SerializedName("size_x") private Integer sizeX;
    @SerializedName("size_y") private Integer sizeY;

    public Instant getCreatedOn() {
        return createdOn;
    }

    public Float getFormatX() {
        return formatX;
    }

    public Float getFormatY() {
        return formatY;
    }

    public String getGridDataBase64() {
        return gridDataBase64;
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

    /**
     * Returns the value read from board_size_x. It is null when that key is absent.
     */
    public Integer getPegboardSizeX() {
        return pegboardSizeX;
    }

    public Integer getPegboardSizeY() {
        return pegboardSizeY;
    }

    public Float getPixelSizeX() {
        return pixelSizeX;
    }

    public Float getPixelSizeY() {
        return pixelSizeY;
    }

    public Integer getSizeX() {
        return sizeX;
    }

    public Integer getSizeY() {
        return sizeY;
    }

    public void setCreatedOn(Instant createdOn) {
        this.createdOn = createdOn;
    }

    public void setFormatX(Float formatX) {
        this.formatX = formatX;
    }

    public void setFormatY(Float formatY) {
        this.formatY = formatY;
    }

    public void setGridDataBase64(String gridDataBase64) {
        this.gridDataBase64 = gridDataBase64;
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
     * Written out under board_size_x, not under a pegboard key.
     */
    public void setPegboardSizeX(Integer pegboardSizeX) {
        this.pegboardSizeX = pegboardSizeX;
    }

    public void setPegboardSizeY(Integer pegboardSizeY) {
        this.pegboardSizeY = pegboardSizeY;
    }

    public void setPixelSizeX(Float pixelSizeX) {
        this.pixelSizeX = pixelSizeX;
    }

    public void setPixelSizeY(Float pixelSizeY) {
        this.pixelSizeY = pixelSizeY;
    }

    public void setSizeX(Integer sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(Integer sizeY) {
        this.sizeY = sizeY;
    }
}
