/*
 * Summary row that shows an already formatted completion-time estimate under a string-table label,
 * sorted at "402", right after the duration row.
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

public class SummaryCompletionTimeEstimation extends SummaryPropertyDetail {

    private final String formattedEstimation;

    public SummaryCompletionTimeEstimation(AppContext wtContext, Project project, String formattedDuration) {
        super(wtContext, project);
        this.formattedEstimation = formattedDuration;
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(264);
    }

    @Override
    public String getPropertyValue() {
        return formattedEstimation;
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        return other instanceof SummaryCompletionTimeEstimation;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_STATISTICS_ESTIMATION;
    }

    @NonNull
    @Override
    public String getModelId() {
        // The model id is the sorting index "402" rather than the class name; because
        // isSameInSummary matches by type only, any two estimation rows count as the same item.
        return String.valueOf(getSortingIndex());
    }
}
