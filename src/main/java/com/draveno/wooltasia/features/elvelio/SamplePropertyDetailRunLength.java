/*
 * Edits the sample's run length as one RunLength value, while the sample stores it as two fields,
 * meters and weight. getRawValue reads the combined getRunLength, and onSetValue splits a value
 * back into both fields.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.samples.SamplePropertyDetail;

import app.log.RunLength;

public class SamplePropertyDetailRunLength extends SamplePropertyDetail<RunLength> {

    public SamplePropertyDetailRunLength(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<RunLength> getInputType() {
        return RunLength.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(58);
    }

    @Override
    public String getValue() {
        String value;
        // Both parts must be set; if either is null the row shows "-" rather than a partial value.
        if(sample.getRunLengthMeters() != null && sample.getRunLengthWeight() != null) {
            String lengthUnit = wtContext.getString(153);
            String weightUnit = wtContext.getString(155);
            // Format string 59 gets meters, weight and the two unit strings, in that order.
            String info = wtContext.getString(59, sample.getRunLengthMeters(), sample.getRunLengthWeight(), lengthUnit, weightUnit);
            value = info;
        }
        else {
            value = "-";
        }
        return value;
    }

    @Override
    public RunLength getRawValue() {
        return sample.getRunLength();
    }

    @Override
    public void onSetValue(RunLength value) {

        // A null value clears both fields together, keeping them set or unset as a pair.
        if (value == null) {
            sample.setRunLengthMeters(null);
            sample.setRunLengthWeight(null);
        }
        else {
            sample.setRunLengthMeters(value.getMeters());
            sample.setRunLengthWeight(value.getWeight());
        }
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
