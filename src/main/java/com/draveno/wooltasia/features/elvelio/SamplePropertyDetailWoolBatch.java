/*
 * Editable String row for the sample's wool batch, labelled by string 54; getValue shows "-" for a
 * null batch, while getRawValue and onSetValue pass the stored text through unchanged, null
 * included.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailWoolBatch extends SamplePropertyDetail<String> {
    public SamplePropertyDetailWoolBatch(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(54);
    }

    @Override
    public String getValue() {
        // Batch text that is literally "-" displays the same as an unset batch; only getRawValue
        // tells them apart.
        return (sample.getWoolBatch() == null) ? "-" : sample.getWoolBatch();
    }

    @Override
    public String getRawValue() {
        return sample.getWoolBatch();
    }

    @Override
    public void onSetValue(String value) {
        sample.setWoolBatch(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
