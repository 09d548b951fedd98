/*
 * Palette settings row with no label or value of its own: it only fixes its place at "101",
 * between the palette header and the palette entries, and matches any row of the same type.
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

public class SummaryPaletteCompositionAdmin extends SummaryDetail {

    SummaryPaletteCompositionAdmin(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        return other instanceof SummaryPaletteCompositionAdmin;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_PALETTE_SETTINGS;
    }

}
