/*
 * Summary property row that turns the project's valtanex enum into a localized label from the
 * string table, with a fallback string when none is set; sorted with the other property rows at
 * "201".
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.model.Valtanex;

import format.ProgressFormats;

public class SummaryValtanexDetail extends SummaryPropertyDetail {

    public SummaryValtanexDetail(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(312);
    }

    /**
     * The null check must come before the switch, because switching on a null enum throws. A
     * missing valtanex shows the same fallback string as a missing technique.
     */
    @Override
    public String getPropertyValue() {
        Valtanex valtanex = project.getValtanex();
        if (valtanex == null) {
            return wtContext.getString(118);
        }
        // Each of the seven constants listed here has its own string; a constant without a case
        // here reaches the line after the switch.
        switch (valtanex) {
            case PIXELART:
                return wtContext.getString(138);
            case PAINTING:
                return wtContext.getString(135);
            case KNITTING:
                return wtContext.getString(134);
            case FUSE_BEADS:
                return wtContext.getString(133);
            case CROCHETING:
                return wtContext.getString(132);
            case OTHER:
                return wtContext.getString(137);
            case EMBROIDERY:
                return wtContext.getString(136);
        }
        return ProgressFormats.format(project.getProgress());
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        // Any two valtanex rows count as the same item.
        return other instanceof SummaryValtanexDetail;
    }


    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_PROPERTY;
    }
}
