/*
 * Mutable Gson data holder for one project: board, grid and pixel dimensions, flip flags, encoded
 * grid data, palette, selection, valtanex, working type and timestamps. Each field maps to a
 * snake_case key through @SerializedName, so Java names can change while the key strings must stay
 * fixed. Every property is a boxed type, so an absent key leaves null rather than a primitive
 * zero. The exceptions are flipX and flipY, which start at false. Accessors only read or write
 * their field; nothing is validated or derived.
 */
package com.draveno.wooltasia.common.project.model.json;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.data.web.json.JsonBaseProjectPalette;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.Instant;

public class JsonProject implements Serializable {
    /**
     * board_size_x, size_x and pixel_size_x are independent keys; no code here keeps them
     * consistent with each other.
     */
    @SerializedName("board_size_x")
    private Integer boardSizeX;

    @SerializedName("board_size_y")
    private Integer boardSizeY;

    @SerializedName("created_on")
    private Instant createdOn;

    /**
     * Starts at false, so a payload without flip_x keeps false when the object is built through
     * the implicit no-arg constructor. An explicit JSON null still replaces it with null.
     */
    @SerializedName("flip_x")
    private Boolean flipX = false;

    @SerializedName("flip_y")
    private Boolean flipY = false;

    @SerializedName("format_x")
    private Float formatX;

    @SerializedName("format_y")
    private Float formatY;

    /**
     * The JSON key is grid_data; the string is stored exactly as received, and no encoding or
     * decoding happens in this class.
     */
    @SerializedName("grid_data")
    private String gridDataBase64;

    @SerializedName("valtanex")
    private Valtanex valtanex;

    /**
     * Has no default, unlike JsonProjectEvent's id, so it stays null until a payload or caller
     * sets it.
     */
    @SerializedName("id")
    private UUID id;

    @SerializedName("last_modified")
    private Instant lastModified;

    @SerializedName("name")
    private String name;

    @SerializedName("palette")
    private JsonBaseProjectPalette palette;

    @SerializedName("pixel_size_x")
    private Float pixelSizeX;

    @SerializedName("pixel_size_y")
    private Float pixelSizeY;

    /**
     * Same key as JsonProjectPurchase, so a purchase token can be read from either shape.
     */
    @SerializedName("purchase_token")
    private String purchaseToken;

    @SerializedName("sample_id")
    private UUID sampleId;

    @SerializedName("selection")
    private JsonSelection selection;

    @SerializedName("size_x")
    private Integer sizeX;

    @SerializedName("size_y")
    private Integer sizeY;

    /**
     * Nested as an object with the keys method and handedness, which come from
     * JsonValtanexTechnique.
     */
    @SerializedName("working_type")
    private JsonValtanexTechnique workingType;

    public Integer getBoardSizeX()
    {
        return boardSizeX;
    }

    public Integer getBoardSizeY()
    {
        return boardSizeY;
    }

    public Instant getCreatedOn()
    {
        return createdOn;
    }

    /**
     * Returns the boxed value. A payload with flip_x set to null makes this null, and
     * auto-unboxing it into a boolean would then throw NullPointerException.
     */
    public Boolean getFlipX()
    {
        return flipX;
    }

    public Boolean getFlipY()
    {
        return flipY;
    }

    public Float getFormatX()
    {
        return formatX;
    }

    public Float getFormatY()
    {
        return formatY;
    }

    public String getGridDataBase64()
    {
        return gridDataBase64;
    }

    public Valtanex getValtanex()
    {
        return valtanex;
    }

    public UUID getId()
    {
        return id;
    }

    public Instant getLastModified()
    {
        return lastModified;
    }

    public String getName()
    {
        return name;
    }

    public JsonBaseProjectPalette getPalette()
    {
        return palette;
    }

    public Float getPixelSizeX()
    {
        return pixelSizeX;
    }

    public Float getPixelSizeY()
    {
        return pixelSizeY;
    }

    public String getPurchaseToken()
    {
        return purchaseToken;
    }

    public UUID getSampleId()
    {
        return sampleId;
    }

    public JsonSelection getSelection()
    {
        return selection;
    }

    public Integer getSizeX()
    {
        return sizeX;
    }

    public Integer getSizeY()
    {
        return sizeY;
    }

    /**
     * Null when the working_type key is absent; callers must check before reading the method or
     * handedness.
     */
    public JsonValtanexTechnique getWorkingType()
    {
        return workingType;
    }

    public void setBoardSizeX(Integer boardSizeX)
    {
        this.boardSizeX = boardSizeX;
    }

    public void setBoardSizeY(Integer boardSizeY)
    {
        this.boardSizeY = boardSizeY;
    }

    public void setCreatedOn(Instant createdOn)
    {
        this.createdOn = createdOn;
    }

    /**
     * Accepts null, which overrides the false default and carries through to getFlipX.
     */
    public void setFlipX(Boolean flipX)
    {
        this.flipX = flipX;
    }

    public void setFlipY(Boolean flipY)
    {
        this.flipY = flipY;
    }

    public void setFormatX(Float formatX)
    {
        this.formatX = formatX;
    }

    public void setFormatY(Float formatY)
    {
        this.formatY = formatY;
    }

    /**
     * Stores the string unchanged; callers are responsible for supplying whatever encoding readers
     * of grid_data expect.
     */
    public void setGridDataBase64(String gridDataBase64)
    {
        this.gridDataBase64 = gridDataBase64;
    }

    public void setValtanex(Valtanex valtanex)
    {
        this.valtanex = valtanex;
    }

    public void setId(UUID id)
    {
        this.id = id;
    }

    public void setLastModified(Instant lastModified)
    {
        this.lastModified = lastModified;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPalette(JsonBaseProjectPalette palette)
    {
        this.palette = palette;
    }

    public void setPixelSizeX(Float pixelSizeX)
    {
        this.pixelSizeX = pixelSizeX;
    }

    public void setPixelSizeY(Float pixelSizeY)
    {
        this.pixelSizeY = pixelSizeY;
    }

    public void setPurchaseToken(String purchaseToken)
    {
        this.purchaseToken = purchaseToken;
    }

    public void setSampleId(UUID sampleId)
    {
        this.sampleId = sampleId;
    }

    public void setSelection(JsonSelection selection)
    {
        this.selection = selection;
    }

    public void setSizeX(Integer sizeX)
    {
        this.sizeX = sizeX;
    }

    public void setSizeY(Integer sizeY)
    {
        this.sizeY = sizeY;
    }

    public void setWorkingType(JsonValtanexTechnique workingType)
    {
        this.workingType = workingType;
    }
}
