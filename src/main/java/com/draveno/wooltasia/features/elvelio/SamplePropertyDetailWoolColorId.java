/*
 * Editable String row for the sample's wool color id, labelled by string 56, kept as free text
 * rather than a number.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailWoolColorId extends SamplePropertyDetail<String> {
    public SamplePropertyDetailWoolColorId(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(56);
    }

    @Override
    public String getValue() {
        // Null shows "-"; other text shows as stored, while getRawValue keeps the null.
        return (sample.getWoolColorId() == null) ? "-" : sample.getWoolColorId();
    }

    @Override
    public String getRawValue() {
        return sample.getWoolColorId();
    }

    @Override
    public void onSetValue(String value) {
        // Stores the text as given, null included.
        sample.setWoolColorId(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
