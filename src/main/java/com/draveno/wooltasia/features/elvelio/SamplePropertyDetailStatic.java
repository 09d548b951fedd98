/*
 * Read-only row labelled by string 260, the same label as SamplePropertyDetailMethod. Its value is
 * built by TextFormats.wrapInBraces from the sample's X and Y values, and it has no raw value.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

import app.rx.TextFormats;

public class SamplePropertyDetailStatic extends SamplePropertyDetail<Void> {
    public SamplePropertyDetailStatic(AppContext wtContext, Sample sample) {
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
        return TextFormats.wrapInBraces(wtContext, sample.getSampleX(), sample.getSampleY());
    }

    /**
     * Empty because isEditable is false and the row stores nothing.
     */
    @Override
    public void onSetValue(Void _value) {

    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
