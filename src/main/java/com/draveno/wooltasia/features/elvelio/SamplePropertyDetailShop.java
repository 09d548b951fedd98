/*
 * Editable String row for the sample's shop, labelled by string 50.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailShop extends SamplePropertyDetail<String> {
    public SamplePropertyDetailShop(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<String> getInputType() {
        return String.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(50);
    }

    @Override
    public String getValue() {
        // Display turns a null shop into "-", whereas getRawValue hands back null, so an unset
        // shop stays distinct from one literally named "-".
        return (sample.getShop() == null) ? "-" : sample.getShop();
    }

    @Override
    public String getRawValue() {
        return sample.getShop();
    }

    @Override
    public void onSetValue(String value) {
        // Stores the text as given, null included.
        sample.setShop(value);
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
