/*
 * Maps a project's per-color usage row: a palette slot, its color id and cell count.
 * relativeAmount holds the count's share of a total, rounded to four decimals, and getPercentage
 * formats it. Natural order sorts by descending count, while ColorIndexComparator sorts by
 * ascending slot.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.database.orm.Column;
import com.draveno.wooltasia.common.database.orm.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.UUID;

import lombok.Data;

@Data
@Table(name = "palette_index")
public class PaletteIndex implements ColorProvider, Serializable, Comparable<PaletteIndex> {

    public static final int FLAG_VISIBLE = (1 << 0);

    private static DecimalFormat format = new DecimalFormat("##.##%");

    @Column(name = "project_id")
    public UUID projectId;

    @Column(name = "color_index")
    public Integer colorIndex;

    @Column(name = "color_id")
    public String colorId;

    @Column(name = "amount_total")
    public Integer amountTotal;

    public Float relativeAmount;

    private transient long remainingAmountTotal = 0;

    private transient long remainingAmount = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(PaletteIndex other) {
        // Arguments are swapped, so the largest amountTotal sorts first; a null amountTotal fails
        // on unboxing.
        return Long.compare(other.amountTotal, this.amountTotal);
    }

    public void updateRelativeAmount(long totalAmount) {
        double raw = ((double) amountTotal / (double) totalAmount);
        double div = 10f * 1000f;
        // Rounds to four decimals: 1 of 3 gives 0.33333, ×10000 is 3333.3, which rounds to 3333
        // and becomes 0.3333.
        double rounded = Math.round(raw * div) / div;
        this.relativeAmount = (float) rounded;
    }

    public void updateRelativeAmount(int sizeX, int sizeY) {
        BigDecimal big = new BigDecimal(amountTotal);
        BigDecimal divisor = new BigDecimal(sizeX * sizeY);
        // Same four-decimal share using HALF_UP over the grid area; a zero area throws
        // ArithmeticException.
        BigDecimal actual = big.divide(divisor, 4, RoundingMode.HALF_UP);
        this.relativeAmount = actual.floatValue();
    }

    public void incrementAmount() {
        // amountTotal must already be non-null before counting starts.
        amountTotal += 1;
    }

    public String getPercentage() {
        // The percent pattern multiplies by 100, so 0.3333 prints as "33.33%".
        return format.format(relativeAmount);
    }

    public static class ColorIndexComparator implements Comparator<PaletteIndex> {

        public int compareByColorIndex(PaletteIndex a, PaletteIndex b) {
            return Integer.compare(a.colorIndex, b.colorIndex);
        }

        @Override
        public int compare(PaletteIndex a, PaletteIndex b) {
            return this.compareByColorIndex(a, b);
        }

    }
}
