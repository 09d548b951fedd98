/*
 * Read-only row, labelled by string 35, that shows the sample's two size values converted into the
 * length unit chosen in settings. On every getValue call it fetches that unit through the
 * PreferenceScreenContract service and the unit's name through the Formatter service. It takes no
 * input: its type is Void, it has no raw value and it is not editable.
 */
package com.draveno.wooltasia.features.elvelio;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.core.math.metric.Unit;
import com.draveno.wooltasia.samples.SamplePropertyDetail;
import com.draveno.wooltasia.settings.PreferenceScreenContract;

import app.log.Formatter;

public class SamplePropertyDetailSize extends SamplePropertyDetail<Void> {

    public SamplePropertyDetailSize(AppContext wtContext, Sample sample) {
        super(wtContext, sample);
    }

    @Override
    public Class<Void> getInputType() {
        return Void.class;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(35);
    }

    @Override
    public Void getRawValue() {
        return null;
    }

    @Override
    public String getValue() {

        PreferenceScreenContract preferenceScreenContract = (PreferenceScreenContract)wtContext.getService(PreferenceScreenContract.class);
        // blockingFirst waits on the calling thread until the settings stream emits its first
        // item.
        Unit settingsUnit = (Unit) preferenceScreenContract.getSettings().blockingFirst();

        Formatter formatter = (Formatter)wtContext.getService(Formatter.class);
        String unitName = formatter.formatUnit(settingsUnit);

        // Both sizes must be non-null, as floatValue is called on them without a check.
        float sizeX = sample.getSizeX().floatValue();
        float sizeY = sample.getSizeY().floatValue();

        float convertedSizeX = Unit.convertTo(settingsUnit, sizeX);
        float convertedSizeY = Unit.convertTo(settingsUnit, sizeY);

        return wtContext.getString(36, convertedSizeX, convertedSizeY, unitName);
    }

    @Override
    public void onSetValue(Void _value) {

    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
