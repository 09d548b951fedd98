/*
 * Summary row showing an already formatted duration under a string-table label, sorted at "401",
 * the first statistics row after the header at "400".
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

public class SummaryDurationDetail extends SummaryPropertyDetail {

    private final String formattedDuration;

    public SummaryDurationDetail(AppContext wtContext, Project project, String formattedDuration) {
        super(wtContext, project);
        this.formattedDuration = formattedDuration;
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(268);
    }

    @Override
    public String getPropertyValue() {
        return formattedDuration;
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        return other instanceof SummaryDurationDetail;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_STATISTICS_DURATION;
    }

    @NonNull
    @Override
    public String getModelId() {
        // Returns "401" as the model id; since isSameInSummary matches by type only, any two
        // duration rows are treated as one item.
        return String.valueOf(getSortingIndex());
    }
}
