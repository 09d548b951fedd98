/*
 * Defines a read-only summary row that shows the project's width and height through the size
 * format text. All size rows count as the same summary slot.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

public class SummaryProjectSizeDetail extends SummaryPropertyDetail {

    public SummaryProjectSizeDetail(AppContext context, Project project) {
        super(context, project);
    }

    @Override
    protected String getSortingIndex() {
        // This sorting index is the same one used by the name, bead-count and sample rows.
        return "201";
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(R.string.wt_size);
    }

    @Override
    public String getPropertyValue() {
        return wtContext.getString(R.string.wt_summary_bead_size_value_format, project.getSizeX(), project.getSizeY());
    }

    @Override
    public boolean isSameInSummary(SummaryDetail other) {
        return other instanceof SummaryProjectSizeDetail;
    }
}
