/*
 * Palette entry pairing a color id with its index and an amount, exposed to the rest of the app as
 * a ColorProvider. Equality and hashing cover all three fields with null-safe comparisons.
 */
package com.draveno.wooltasia.sharing.model;

import com.draveno.wooltasia.common.entity.ColorProvider;

@SuppressWarnings("unused")
public class PublishProjectPaletteIndex implements ColorProvider {

    private Integer amount;
    private String colorId;
    private Integer colorIndex;

    /**
     * Keeps equals symmetric with subclasses: a subclass can override this to refuse comparison
     * with plain instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PublishProjectPaletteIndex;
    }

    public Integer getAmount() {
        return amount;
    }

    /**
     * Returns the same colorIndex field as getColorIndex.
     */
    public Integer getIndex() {
        return colorIndex;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setColorIndex(Integer colorIndex) {
        this.colorIndex = colorIndex;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PublishProjectPaletteIndex)) return false;
        final PublishProjectPaletteIndex other = (PublishProjectPaletteIndex) o;
        // Both sides must accept each other through canEqual before any field is compared.
        if (!other.canEqual((Object) this)) return false;
        final Object this$index = this.getIndex();
        final Object other$index = other.getIndex();
        if (this$index == null ? other$index != null : !this$index.equals(other$index)) return false;
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
        final Object this$colorId = this.getColorId();
        final Object other$colorId = other.getColorId();
        if (this$colorId == null ? other$colorId != null : !this$colorId.equals(other$colorId)) return false;
        return true;
    }

    @Override
    public String getColorId() {
        return this.colorId;
    }

    @Override
    public Integer getColorIndex() {
        return colorIndex;
    }

    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 43 standing for null; with all
        // three fields null the result is ((1*59+43)*59+43)*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $index = this.getIndex();
        result = result * PRIME + ($index == null ? 43 : $index.hashCode());
        final Object $amount = this.getAmount();
        result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
        final Object $colorId = this.getColorId();
        result = result * PRIME + ($colorId == null ? 43 : $colorId.hashCode());
        return result;
    }

    /**
     * Prints the colorIndex value under the label index.
     */
    public String toString() {
        return "PublishProjectPaletteIndex(colorId=" + this.getColorId() + ", index=" + this.getIndex() + ", amount=" + this.getAmount() + ")";
    }
}
