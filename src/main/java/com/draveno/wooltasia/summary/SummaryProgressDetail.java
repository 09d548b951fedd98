/*
 * Summary row showing the project's formatted progress, last of the statistics rows at "403".
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import format.ProgressFormats;
import util.ByteRuns;

public class SummaryProgressDetail extends SummaryPropertyDetail {

    public SummaryProgressDetail(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(263);
    }

    @Override
    public String getPropertyValue() {
        return ProgressFormats.format(project.getProgress());
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        return other instanceof SummaryProgressDetail;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_STATISTICS;
    }

    @Override
    public boolean changed(SummaryDetail previousVersion) {
        // Compares the formatted text, not the raw progress, so a change too small to alter the
        // text is not reported; previousVersion must be a SummaryProgressDetail or the cast fails.
        return !ByteRuns.equalValues(getPropertyValue(), ((SummaryProgressDetail)previousVersion).getPropertyValue());
    }
}
