/*
 * Editable String row bound to the sample's name: getValue shows "-" for a null name, while
 * getRawValue returns the name as stored, null included.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailName extends SamplePropertyDetail<String> {
    public SamplePropertyDetailName(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(37);
    }

    @Override
    public String getValue() {
        return sample.getName() == null ? "-" : sample.getName();
    }

    @Override
    public String getRawValue() {
        return sample.getName();
    }

    /**
     * Writes the given value straight to the sample, with no trimming or null check.
     */
    @Override
    public void onSetValue(String value) {
        sample.setName(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
