/*
 * Editable String row for the sample's needle brand, labelled by string 49; getValue turns a null
 * brand into "-", while getRawValue keeps null so an unset brand stays distinct from a literal
 * dash.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailNeedleBrand extends SamplePropertyDetail<String> {
    public SamplePropertyDetailNeedleBrand(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(49);
    }

    @Override
    public String getValue() {
        return (sample.getNeedleBrand() == null) ? "-" : sample.getNeedleBrand();
    }

    @Override
    public String getRawValue() {
        return sample.getNeedleBrand();
    }

    @Override
    public void onSetValue(String value) {
        // Writes the edited text to the sample unchanged, null included.
        sample.setNeedleBrand(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
