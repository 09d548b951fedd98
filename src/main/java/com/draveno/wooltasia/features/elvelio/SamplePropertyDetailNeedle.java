/*
 * Editable Float row for the sample's needle value, labelled by string 47.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailNeedle extends SamplePropertyDetail<Float> {
    public SamplePropertyDetailNeedle(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<Float> getInputType() {
        return Float.class;
    }

    @Override
    public String getLabel() {
        return  wtContext.getString(47);
    }

    @Override
    public String getValue() {
        // A null needle shows "-"; otherwise the number is passed as the argument of format string
        // 48, so its layout and precision are set there.
        return (sample.getNeedle() == null) ? "-" :  wtContext.getString(48, sample.getNeedle());
    }

    @Override
    public Float getRawValue() {
        return sample.getNeedle();
    }

    @Override
    public void onSetValue(Float value) {
        // Stores the value as given, null included.
        sample.setNeedle(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
