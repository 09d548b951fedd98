/*
 * Editable Float row for the sample's weight, labelled by string 38.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailWeight extends SamplePropertyDetail<Float> {
    public SamplePropertyDetailWeight(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<Float> getInputType() {
        return Float.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(38);
    }

    @Override
    public String getValue() {
        // A null weight shows "-"; otherwise format string 39 gets the weight and unit string 155,
        // the same weight unit the run length row uses.
        return (sample.getWeight() == null) ? "-" : wtContext.getString(39, sample.getWeight(), wtContext.getString(155));
    }

    @Override
    public Float getRawValue() {
        return sample.getWeight();
    }

    @Override
    public void onSetValue(Float value) {
        // Stores the value as given, null included.
        sample.setWeight(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
