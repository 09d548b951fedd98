/*
 * Header image row, sorted first among the indexed rows at "050", that hands out the project's
 * bitmap data, sizes and height ratio, each read from the project when the getter is called.
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

public class SummaryProjectImage extends SummaryDetail {

    public SummaryProjectImage(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    public int[] getBitmapData() {
        return project.getBitmapData();
    }

    public float getProjectHeightRatio() {
        return project.getFormatHeightRatio();
    }

    public Integer getSizeX() {
        return project.getSizeX();
    }

    public Integer getSizeY() {
        return project.getSizeY();
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        // Type-only match: any two image rows count as the same item.
        return other instanceof SummaryProjectImage;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_IMAGE;
    }

}
