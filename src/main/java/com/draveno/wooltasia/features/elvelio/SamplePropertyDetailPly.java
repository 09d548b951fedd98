/*
 * Editable Integer row for the sample's ply, labelled by string 57.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailPly extends SamplePropertyDetail<Integer> {

    public SamplePropertyDetailPly(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<Integer> getInputType() {
        return Integer.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(57);
    }

    @Override
    public String getValue() {
        // Null shows "-"; otherwise the plain decimal form is shown, so a ply of 4 reads "4" with
        // no unit attached.
        return (sample.getPly() == null) ? "-" : String.valueOf(sample.getPly());
    }

    @Override
    public Integer getRawValue() {
        return sample.getPly();
    }

    @Override
    public void onSetValue(Integer value) {
        // Stores the Integer as given; a null value makes getValue show "-" again.
        sample.setPly(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
