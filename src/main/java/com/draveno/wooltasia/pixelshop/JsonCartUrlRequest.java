/*
 * Builds the body of a cart-URL request from a project and the chosen ply and weight options,
 * written under the snake_case keys given by the @SerializedName annotations. The package-private
 * constructor copies id, name, format, size, required color set, valtanex and technique, then adds
 * one palette entry per palette index of the project. The private no-argument constructor leaves
 * every field null except the empty palette, and the setters replace fields one at a time.
 */
package com.draveno.wooltasia.pixelshop;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.model.Valtanex;
import com.draveno.wooltasia.common.project.model.json.JsonValtanexTechnique;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class JsonCartUrlRequest implements Serializable {

    @SerializedName("format_x")
    private Float formatX;
    @SerializedName("format_y")
    private Float formatY;
    @SerializedName("valtanex")
    private Valtanex valtanex;
    /**
     * Sent under the key working_type, which differs from the field name; it holds the JSON
     * wrapper of the project's technique.
     */
    @SerializedName("working_type")
    private JsonValtanexTechnique valtanexTechnique;
    @SerializedName("name")
    private String name;
    @SerializedName("ply")
    private Integer ply;
    @SerializedName("product_weight")
    private Integer productWeight;
    @SerializedName("project_id")
    private UUID projectId;
    /**
     * Holds the project's required color set id.
     */
    @SerializedName("set_id")
    private String setId;
    @SerializedName("size_x")
    private Integer sizeX;
    @SerializedName("size_y")
    private Integer sizeY;
    /**
     * Starts as an empty list so the constructor can append to it; setPalette swaps in the
     * caller's list instead.
     */
    @SerializedName("palette")
    private List<JsonPixelPaletteIndex> palette = new ArrayList<>();

    private JsonCartUrlRequest() {
    }

    public Float getFormatX() {
        return formatX;
    }

    public Float getFormatY() {
        return formatY;
    }

    public Valtanex getValtanex() {
        return valtanex;
    }

    public JsonValtanexTechnique getValtanexTechnique() {
        return valtanexTechnique;
    }

    public String getName() {
        return name;
    }

    public List<JsonPixelPaletteIndex> getPalette() {
        return palette;
    }

    public Integer getPly() {
        return ply;
    }

    public Integer getProductWeight() {
        return productWeight;
    }

    public UUID getProjectId() {
        return projectId;
    }

    public String getSetId() {
        return setId;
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

    public void setValtanex(Valtanex valtanex) {
        this.valtanex = valtanex;
    }

    public void setValtanexTechnique(JsonValtanexTechnique valtanexTechnique) {
        this.valtanexTechnique = valtanexTechnique;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPalette(List<JsonPixelPaletteIndex> palette) {
        this.palette = palette;
    }

    public void setPly(Integer ply) {
        this.ply = ply;
    }

    public void setProductWeight(Integer productWeight) {
        this.productWeight = productWeight;
    }

    public void setProjectId(UUID projectId) {
        this.projectId = projectId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setSizeX(Integer sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(Integer sizeY) {
        this.sizeY = sizeY;
    }

    JsonCartUrlRequest(Project project, PlyOption ply, ProductWeightOption productWeight) {
        // The project must be non-null, since its getters are called before anything else.
        this.setProjectId(project.getId());
        this.setName(project.getName());
        this.setFormatX(project.getFormatX());
        this.setFormatY(project.getFormatY());
        this.setSizeX(project.getSizeX());
        this.setSizeY(project.getSizeY());
        // Both options may be null; a null option leaves its field null rather than failing.
        if (ply != null) {
            this.setPly((ply.getPly()));
        }
        if (productWeight != null) {
            this.setProductWeight((productWeight.getProductWeight()));
        }
        this.setSetId(project.getRequiredColorSetId());
        this.setValtanex((project.getValtanex()));
        // The technique is sent in its JSON wrapper, while the valtanex is passed as is.
        this.setValtanexTechnique(new JsonValtanexTechnique(project.getValtanexTechnique()));
        // Entries keep the order of the project's palette indices, one JsonPixelPaletteIndex each;
        // an empty palette sends an empty list.
        for (PaletteIndex paletteIndex : project.getPaletteIndices()) {
            palette.add((new JsonPixelPaletteIndex(paletteIndex)));
        }
    }
}
