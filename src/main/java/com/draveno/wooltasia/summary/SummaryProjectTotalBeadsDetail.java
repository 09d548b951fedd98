/*
 * Defines a read-only summary row that shows the total bead count, width times height, through a
 * plural text. All total-bead rows count as the same summary slot.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

public class SummaryProjectTotalBeadsDetail extends SummaryPropertyDetail {

    public SummaryProjectTotalBeadsDetail(AppContext context, Project project) {
        super(context, project);
    }

    @Override
    protected String getSortingIndex() {
        return "201";
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(R.string.wt_total_no_of_beads);
    }

    @Override
    public String getPropertyValue() {
        // The product is an int; for example, 40 by 30 gives 1200. It is passed first to pick the
        // plural form and again, after both sides, as a format argument.
        int totalBeads = project.getSizeX() * project.getSizeY();
        return wtContext.getStringFormatted(R.plurals.wt_summary_bead_number_value_format, totalBeads, project.getSizeX(), project.getSizeY(), totalBeads);
    }

    @Override
    public boolean isSameInSummary(SummaryDetail other) {
        return other instanceof SummaryProjectTotalBeadsDetail;
    }
}
