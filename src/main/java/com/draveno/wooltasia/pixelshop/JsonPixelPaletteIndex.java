/*
 * One palette entry in the cart request, holding a color id and an amount under the keys color_id
 * and amount. The package-private constructor copies the id and the total amount from a
 * PaletteIndex, while the public one leaves both null.
 */
package com.draveno.wooltasia.pixelshop;

import com.google.gson.annotations.SerializedName;
import com.draveno.wooltasia.common.entity.PaletteIndex;

import java.io.Serializable;

public class JsonPixelPaletteIndex implements Serializable {
    @SerializedName("amount")
    private Integer amount;
    @SerializedName("color_id")
    private String colorId;

    public JsonPixelPaletteIndex() {
    }

    public Integer getAmount() {
        return amount;
    }

    public String getColorId() {
        return colorId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    JsonPixelPaletteIndex(PaletteIndex paletteIndex) {
        setColorId(paletteIndex.getColorId());
        setAmount(paletteIndex.getAmountTotal());
    }
}
