/*
 * Summary entry that shows an already formatted end-date estimation for a project, labelled by a
 * string fetched from the app context by numeric id.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

public class SummaryEndDateEstimationDetail extends SummaryPropertyDetail {

    private final String formattedEstimation;

    public SummaryEndDateEstimationDetail(AppContext wtContext,
                                          Project dataSource,
                                          String formattedEstimation) {
        super(wtContext, dataSource);
        this.formattedEstimation = formattedEstimation;
    }

    @Override
    public String getPropertyLabel() {
        return wtContext.getString(253);
    }

    @Override
    public String getPropertyValue() {
        return formattedEstimation;
    }

    @Override
    public boolean isSameInSummary(SummaryDetail summaryDetail) {
        // Any two estimation details count as the same summary entry, whatever their text, because
        // only the class is compared.
        return summaryDetail instanceof SummaryEndDateEstimationDetail;
    }

    @Override
    public String getModelId() {
        // getSortingIndex returns the string "402", so the model id is "402" as well.
        return String.valueOf(getSortingIndex());
    }

    @Override
    protected String getSortingIndex() {
        return "402";
    }

}
