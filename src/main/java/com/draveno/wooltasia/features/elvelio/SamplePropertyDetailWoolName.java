/*
 * Editable String row for the sample's wool name, labelled by string 53; the display maps null to
 * "-".
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailWoolName extends SamplePropertyDetail<String> {
    public SamplePropertyDetailWoolName(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(53);
    }

    @Override
    public String getValue() {
        return (sample.getWoolName() == null) ? "-" : sample.getWoolName();
    }

    /**
     * Unlike getValue, returns the stored name with null included, so an editor starts from the
     * real value rather than the dash.
     */
    @Override
    public String getRawValue() {
        return sample.getWoolName();
    }

    @Override
    public void onSetValue(String value) {
        // Writes the value to the sample unchanged.
        sample.setWoolName(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
