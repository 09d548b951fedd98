/*
 * One row per palette entry. Identity is the entry's colour and project, while content is its
 * colour and remaining amount, so a changed remaining amount updates the same row instead of
 * replacing it. All entries share index "102" and are ordered among themselves by total amount.
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.PaletteIndex;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ViewModel;

import util.ByteRuns;

public class SummaryPaletteIndexDetail extends SummaryDetail {

    private final PaletteIndex paletteIndex;

    SummaryPaletteIndexDetail(AppContext wtContext, Project project, PaletteIndex paletteIndex) {
        super(wtContext, project);
        this.paletteIndex = paletteIndex;
    }

    public PaletteIndex getPaletteIndex() {
        return paletteIndex;
    }

    @Override
    public boolean hasSameContents(@NonNull ViewModel<?> other) {
        // Expects the other model to be a SummaryPaletteIndexDetail; the cast fails for any other
        // type.
        SummaryPaletteIndexDetail otherDetail = (SummaryPaletteIndexDetail) other;
        return ByteRuns.equalValues(otherDetail.paletteIndex.getColorId(), paletteIndex.getColorId()) &&
                ByteRuns.equalValues(otherDetail.paletteIndex.getRemainingAmount(), paletteIndex.getRemainingAmount())
        ;
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        if (other instanceof SummaryPaletteIndexDetail == false) {
            return false;
        }
        PaletteIndex otherIndexDetail = ((SummaryPaletteIndexDetail) other).paletteIndex;

        return ByteRuns.equalValues(paletteIndex.getColorId(), otherIndexDetail.getColorId()) &&
                ByteRuns.equalValues(paletteIndex.getProjectId(), otherIndexDetail.getProjectId());
    }

    @Override
    public int compareTo(SummaryDetail other) {
        int result = super.compareTo(other);
        if (result == 0) {
            // Ties on the sorting index order entries by total amount, largest first: with this
            // total 5 and the other's 12, Integer.compare(12, 5) is positive, so this entry sorts
            // after the other.
            return Integer.compare(((SummaryPaletteIndexDetail) other).paletteIndex.getAmountTotal(), paletteIndex.getAmountTotal());
        }
        return result;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_PALETTE_INDEX;
    }
}
