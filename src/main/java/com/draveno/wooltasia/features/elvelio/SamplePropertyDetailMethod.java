/*
 * Read-only property row with a Void value type: it shows the label from string 260 beside a fixed
 * "-", has no raw value, and isEditable returns false.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

public class SamplePropertyDetailMethod extends SamplePropertyDetail<Void> {

    public SamplePropertyDetailMethod(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<Void> getInputType() {
        return Void.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(260);
    }

    @Override
    public Void getRawValue() {
        return null;
    }

    @Override
    public String getValue() {
        return "-";
    }

    /**
     * Does nothing, since this row holds no value to store.
     */
    @Override
    public void onSetValue(Void _value) {

    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
