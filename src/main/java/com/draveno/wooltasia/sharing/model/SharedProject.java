/*
 * In-memory model of a shared project: pixel bitmap, grid data, format, sizes, flags, palette and
 * tokens, held in mutable fields with getters and setters. ProjectImageViewHolder reads the bitmap
 * with sizeX and sizeY to load the preview, the branded flag to show the divider, and
 * getHeightRatio to size the image. equals and hashCode cover every field and compare arrays by
 * content, so two instances built from the same data are equal and hash alike.
 */
package com.draveno.wooltasia.sharing.model;

import com.draveno.wooltasia.common.project.model.Valtanex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class SharedProject {

    /**
     * Pixel values handed to the bitmap loader together with sizeX and sizeY. The array is stored
     * and returned by reference, so changing its contents afterwards also changes equals and
     * hashCode.
     */
    private int[] bitmap;
    /**
     * A new instance starts branded and read-only, with PDFUnlocked false, no purchase token, no
     * required color set and an empty palette; the other boxed fields start null.
     */
    private Boolean branded = true;
    private byte[] gridData;
    private Valtanex valtanex;
    private Float formatX;
    private Float formatY;
    private String name;

    private Boolean readOnly = true;
    private String PDFPurchaseToken = null;
    private Float pixelSizeX;
    private Float pixelSizeY;
    /**
     * A raw List, so its element type is not checked here; equality uses the list's own equals.
     */
    private List palette = new ArrayList();
    private Integer sizeX;
    private Integer sizeY;

    private Boolean PDFUnlocked = false;
    private String requiredColorSetId = null;

    /**
     * Keeps equals symmetric when a subclass overrides it to reject plain SharedProject instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof SharedProject;
    }

    /**
     * Setters store values unchecked, null included, and any change alters equals and hashCode.
     */
    public void setPDFUnlocked(Boolean PDFUnlocked) {
        this.PDFUnlocked = PDFUnlocked;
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

    public void setRequiredColorSetId(String requiredColorSetId) {
        this.requiredColorSetId = requiredColorSetId;
    }

    public void setSizeX(Integer sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(Integer sizeY) {
        this.sizeY = sizeY;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getBitmap() {
        return bitmap;
    }

    /**
     * Boxed; ProjectImageViewHolder unboxes it in bind to choose the divider's visibility.
     */
    public Boolean getBranded() {
        return branded;
    }

    /**
     * Divides formatY by formatX when both are set and non-zero, else returns 0. For example,
     * formatX 20 and formatY 30 give 1.5, while a missing or zero side gives 0 rather than an
     * exception or infinity.
     */
    public Float getHeightRatio() {
        if (formatX != null && formatY != null && !formatX.equals(0F) && !formatY.equals(0F)) {
            return formatY / formatX;
        }
        // Zero acts as the no-ratio value handed to setHeightRatio.
        return 0F;
    }

    public Float getFormatX() {
        return formatX;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SharedProject)) return false;
        final SharedProject other = (SharedProject) o;
        // The comparison goes on only if the other object also accepts this one through canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$formatX = this.getFormatX();
        final Object other$formatX = other.getFormatX();
        // Each boxed field is compared null-safely: two nulls match, a null and a value don't, and
        // two values go through their own equals.
        if (this$formatX == null ? other$formatX != null : !this$formatX.equals(other$formatX)) return false;
        final Object this$formatY = this.getFormatY();
        final Object other$formatY = other.getFormatY();
        if (this$formatY == null ? other$formatY != null : !this$formatY.equals(other$formatY)) return false;
        final Object this$sizeX = this.getSizeX();
        final Object other$sizeX = other.getSizeX();
        if (this$sizeX == null ? other$sizeX != null : !this$sizeX.equals(other$sizeX)) return false;
        final Object this$sizeY = this.getSizeY();
        final Object other$sizeY = other.getSizeY();
        if (this$sizeY == null ? other$sizeY != null : !this$sizeY.equals(other$sizeY)) return false;
        final Object this$pixelSizeX = this.getPixelSizeX();
        final Object other$pixelSizeX = other.getPixelSizeX();
        if (this$pixelSizeX == null ? other$pixelSizeX != null : !this$pixelSizeX.equals(other$pixelSizeX))
            return false;
        final Object this$pixelSizeY = this.getPixelSizeY();
        final Object other$pixelSizeY = other.getPixelSizeY();
        if (this$pixelSizeY == null ? other$pixelSizeY != null : !this$pixelSizeY.equals(other$pixelSizeY))
            return false;
        final Object this$branded = this.getBranded();
        final Object other$branded = other.getBranded();
        if (this$branded == null ? other$branded != null : !this$branded.equals(other$branded)) return false;
        final Object this$readOnly = this.getReadOnly();
        final Object other$readOnly = other.getReadOnly();
        if (this$readOnly == null ? other$readOnly != null : !this$readOnly.equals(other$readOnly)) return false;
        final Object this$PDFUnlocked = this.getPDFUnlocked();
        final Object other$PDFUnlocked = other.getPDFUnlocked();
        if (this$PDFUnlocked == null ? other$PDFUnlocked != null : !this$PDFUnlocked.equals(other$PDFUnlocked))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$PDFPurchaseToken = this.getPDFPurchaseToken();
        final Object other$PDFPurchaseToken = other.getPDFPurchaseToken();
        if (this$PDFPurchaseToken == null ? other$PDFPurchaseToken != null : !this$PDFPurchaseToken.equals(other$PDFPurchaseToken))
            return false;
        final Object this$requiredColorSetId = this.getRequiredColorSetId();
        final Object other$requiredColorSetId = other.getRequiredColorSetId();
        if (this$requiredColorSetId == null ? other$requiredColorSetId != null : !this$requiredColorSetId.equals(other$requiredColorSetId))
            return false;
        final Object this$valtanex = this.getValtanex();
        final Object other$valtanex = other.getValtanex();
        if (this$valtanex == null ? other$valtanex != null : !this$valtanex.equals(other$valtanex))
            return false;
        // Arrays are compared element by element, not by reference, so copies with the same
        // contents count as equal.
        if (!Arrays.equals(this.getGridData(), other.getGridData())) return false;
        if (!Arrays.equals(this.getBitmap(), other.getBitmap())) return false;
        final Object this$palette = this.getPalette();
        final Object other$palette = other.getPalette();
        // List.equals compares palette entries in order, so the same entries in a different order
        // make the projects unequal.
        if (this$palette == null ? other$palette != null : !this$palette.equals(other$palette)) return false;
        return true;
    }

    public Float getFormatY() {
        return formatY;
    }

    public byte[] getGridData() {
        return gridData;
    }

    public Valtanex getValtanex() {
        return valtanex;
    }

    /**
     * Folds the same sixteen fields as equals, in the same order, as result*59 plus each hash,
     * using 43 for a null object field; arrays go through Arrays.hashCode, which yields 0 for a
     * null array.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $formatX = this.getFormatX();
        result = result * PRIME + ($formatX == null ? 43 : $formatX.hashCode());
        final Object $formatY = this.getFormatY();
        result = result * PRIME + ($formatY == null ? 43 : $formatY.hashCode());
        final Object $sizeX = this.getSizeX();
        result = result * PRIME + ($sizeX == null ? 43 : $sizeX.hashCode());
        final Object $sizeY = this.getSizeY();
        result = result * PRIME + ($sizeY == null ? 43 : $sizeY.hashCode());
        final Object $pixelSizeX = this.getPixelSizeX();
        result = result * PRIME + ($pixelSizeX == null ? 43 : $pixelSizeX.hashCode());
        final Object $pixelSizeY = this.getPixelSizeY();
        result = result * PRIME + ($pixelSizeY == null ? 43 : $pixelSizeY.hashCode());
        final Object $branded = this.getBranded();
        result = result * PRIME + ($branded == null ? 43 : $branded.hashCode());
        final Object $readOnly = this.getReadOnly();
        result = result * PRIME + ($readOnly == null ? 43 : $readOnly.hashCode());
        final Object $PDFUnlocked = this.getPDFUnlocked();
        result = result * PRIME + ($PDFUnlocked == null ? 43 : $PDFUnlocked.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $PDFPurchaseToken = this.getPDFPurchaseToken();
        result = result * PRIME + ($PDFPurchaseToken == null ? 43 : $PDFPurchaseToken.hashCode());
        final Object $requiredColorSetId = this.getRequiredColorSetId();
        result = result * PRIME + ($requiredColorSetId == null ? 43 : $requiredColorSetId.hashCode());
        final Object $valtanex = this.getValtanex();
        result = result * PRIME + ($valtanex == null ? 43 : $valtanex.hashCode());
        result = result * PRIME + Arrays.hashCode(this.getGridData());
        result = result * PRIME + Arrays.hashCode(this.getBitmap());
        final Object $palette = this.getPalette();
        result = result * PRIME + ($palette == null ? 43 : $palette.hashCode());
        return result;
    }

    public String getName() {
        return name;
    }

    public String getPDFPurchaseToken() {
        return PDFPurchaseToken;
    }

    public Boolean getPDFUnlocked() {
        return PDFUnlocked;
    }

    /**
     * Returns the live list, so a caller that adds entries changes this project's equality and
     * hash.
     */
    public List getPalette() {
        return palette;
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

    public String getRequiredColorSetId() {
        return requiredColorSetId;
    }

    public Integer getSizeX() {
        return sizeX;
    }

    public Integer getSizeY() {
        return sizeY;
    }

    /**
     * Stores the caller's array without copying it.
     */
    public void setBitmap(int[] bitmap) {
        this.bitmap = bitmap;
    }

    public void setBranded(Boolean branded) {
        this.branded = branded;
    }

    public void setFormatX(Float formatX) {
        this.formatX = formatX;
    }

    public void setFormatY(Float formatY) {
        this.formatY = formatY;
    }

    /**
     * The caller's array is kept as is, so later writes to it show up here.
     */
    public void setGridData(byte[] gridData) {
        this.gridData = gridData;
    }

    public void setValtanex(Valtanex valtanex) {
        this.valtanex = valtanex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPDFPurchaseToken(String PDFPurchaseToken) {
        this.PDFPurchaseToken = PDFPurchaseToken;
    }

    /**
     * Prints every element of gridData and bitmap through Arrays.toString, so the string grows
     * with the image size.
     */
    public String toString() {
        return "SharedProject(name=" + this.getName() + ", formatX=" + this.getFormatX() + ", formatY=" + this.getFormatY() + ", sizeX=" + this.getSizeX() + ", sizeY=" + this.getSizeY() + ", pixelSizeX=" + this.getPixelSizeX() + ", pixelSizeY=" + this.getPixelSizeY() + ", branded=" + this.getBranded() + ", readOnly=" + this.getReadOnly() + ", PDFPurchaseToken=" + this.getPDFPurchaseToken() + ", PDFUnlocked=" + this.getPDFUnlocked() + ", requiredColorSetId=" + this.getRequiredColorSetId() + ", valtanex=" + this.getValtanex() + ", gridData=" + java.util.Arrays.toString(this.getGridData()) + ", bitmap=" + java.util.Arrays.toString(this.getBitmap()) + ", palette=" + this.getPalette() + ")";
    }
}
