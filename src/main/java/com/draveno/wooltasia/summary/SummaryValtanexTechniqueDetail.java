/*
 * Summary property row that maps the project's technique string to a localized label; a project
 * with no technique object gets the same fallback string as the valtanex row. It sorts with the
 * property rows at "201".
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

import format.ProgressFormats;

public class SummaryValtanexTechniqueDetail extends SummaryPropertyDetail {

    public SummaryValtanexTechniqueDetail(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(311);
    }

    @Override
    public String getPropertyValue() {
        ValtanexTechnique valtanexTechnique = project.getValtanexTechnique();
        if (valtanexTechnique == null) {
            return wtContext.getString(118);
        }
        String technique = valtanexTechnique.getTechnique();
        // A String switch compares with equals, so matching is exact and case-sensitive: "C2C" or
        // " c2c" matches none of the six cases.
        switch (technique) {
            case "pixelart":
                return wtContext.getString(337);
            case "default":
                return wtContext.getString(324);
            case "tunisian":
                return wtContext.getString(326);
            case "doubleface":
                return wtContext.getString(328);
            case "embroidery":
                return wtContext.getString(333);
            case "c2c":
                return wtContext.getString(330);
        }
        return ProgressFormats.format(project.getProgress());
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        return other instanceof SummaryValtanexTechniqueDetail;
    }

    @NonNull
    @Override
    protected String getSortingIndex() {
        return SORTING_INDEX_PROPERTY;
    }
}
