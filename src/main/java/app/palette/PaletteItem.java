package app.palette;

import app.db.Peg;

import com.draveno.wooltasia.common.entity.Color2;

/**
 * One colour found in a legacy project's bitmap: the colour by its id and how many pixels have
 * it, out of the bitmap's total.
 */
public class PaletteItem {

    private final Color2 color;

    private final int amount;

    /**
     * @param peg   a counted colour: label holds the colour id, weight the pixel count
     * @param total the number of pixels in the bitmap, which the amount is a part of
     */
    public PaletteItem(Peg peg, int total) {
        this.color = new Color2();
        this.color.colorId = peg.label;
        this.amount = peg.weight;
    }

    public Color2 getColor() {
        return color;
    }

    public int getAmount() {
        return amount;
    }
}
