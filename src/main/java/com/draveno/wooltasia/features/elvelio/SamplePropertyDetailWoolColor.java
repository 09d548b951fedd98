/*
 * Editable String row for the sample's wool color, labelled by string 55.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailWoolColor extends SamplePropertyDetail<String> {
    public SamplePropertyDetailWoolColor(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(55);
    }

    @Override
    public String getValue() {
        // Null shows "-"; any other text, empty included, is shown as stored.
        return (sample.getWoolColor() == null) ? "-" : sample.getWoolColor();
    }

    @Override
    public String getRawValue() {
        return sample.getWoolColor();
    }

    @Override
    public void onSetValue(String value) {
        // Writes the value straight to the sample with no trimming or null check, so setting null
        // brings back the "-" display.
        sample.setWoolColor(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
