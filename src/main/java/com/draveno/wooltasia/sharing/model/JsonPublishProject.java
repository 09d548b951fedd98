/*
 * Gson model of a published project's JSON. Each field is bound to a snake_case key and exposed
 * through a plain getter and setter, with no other logic. Boxed types let a missing key stay null,
 * a few fields start with defaults, and setPalette rejects null.
 */
package com.draveno.wooltasia.sharing.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.data.web.json.JsonBaseProjectPalette;

import java.io.Serializable;

import org.joda.time.Instant;

@SuppressWarnings({"WeakerAccess", "unused"})
public class JsonPublishProject implements Serializable {

    @SerializedName("branded")
    private Boolean branded;
    @SerializedName("created_on")
    private Instant createdOn;
    @SerializedName("format_x")
    private Float formatX;
    @SerializedName("format_y")
    private Float formatY;
    // Holds the grid_data value as a string. The Java name differs from the JSON key here, as it
    // does for pegboardSizeX with board_size_x and for PDFUnlocked with pdf_unlocked.
    @SerializedName("grid_data")
    private String gridDataBase64;
    @SerializedName("valtanex")
    private Valtanex valtanex;
    @SerializedName("last_modified")
    private Instant lastModified;
    @SerializedName("name")
    private String name;
    // Unless the JSON sets them, a new object starts with PDFUnlocked false, no purchase token and
    // readOnly true; Gson keeps these initial values for absent keys because the class has a
    // no-argument constructor.
    @SerializedName("pdf_unlocked")
    private Boolean PDFUnlocked = false;
    @SerializedName("pdf_purchase_token")
    private String pdfPurchaseToken = null;
    // board_size_* and size_* are separate pairs of dimensions; both are boxed and null when their
    // keys are missing.
    @SerializedName("board_size_x")
    private Integer pegboardSizeX;
    @SerializedName("board_size_y")
    private Integer pegboardSizeY;
    @SerializedName("pixel_size_x")
    private Float pixelSizeX;
    @SerializedName("pixel_size_y")
    private Float pixelSizeY;
    @SerializedName("read_only")
    private Boolean readOnly = true;

    // Starts as an empty palette, so getPalette returns an object even before setPalette is
    // called.
    @NonNull
    @SerializedName("palette")
    private JsonBaseProjectPalette palette = new JsonBaseProjectPalette();

    @SerializedName("size_x")
    private Integer sizeX;
    @SerializedName("size_y")
    private Integer sizeY;

    // Getters return the boxed values as stored, so callers that unbox branded, readOnly or the
    // sizes must handle null from a missing key.
    public Boolean getBranded() {
        return branded;
    }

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

    public Valtanex getValtanex() {
        return valtanex;
    }

    public Instant getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public Boolean getPDFUnlocked() {
        return PDFUnlocked;
    }

    public JsonBaseProjectPalette getPalette() {
        return palette;
    }

    public String getPdfPurchaseToken() {
        return pdfPurchaseToken;
    }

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

    public Boolean getReadOnly() {
        return readOnly;
    }

    public Integer getSizeX() {
        return sizeX;
    }

    public Integer getSizeY() {
        return sizeY;
    }

    // Setters store the value unchecked, null included; setPalette is the only one that validates.
    public void setBranded(Boolean branded) {
        this.branded = branded;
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

    public void setValtanex(Valtanex valtanex) {
        this.valtanex = valtanex;
    }

    public void setLastModified(Instant lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPDFUnlocked(Boolean PDFUnlocked) {
        this.PDFUnlocked = PDFUnlocked;
    }

    public void setPalette(@NonNull JsonBaseProjectPalette palette) {
        // Throws NullPointerException with a message instead of storing null, so this path keeps
        // the @NonNull field filled.
        if (palette == null) throw new NullPointerException("palette is marked non-null but is null");
        this.palette = palette;
    }

    public void setPdfPurchaseToken(String pdfPurchaseToken) {
        this.pdfPurchaseToken = pdfPurchaseToken;
    }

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

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setSizeX(Integer sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(Integer sizeY) {
        this.sizeY = sizeY;
    }
}
