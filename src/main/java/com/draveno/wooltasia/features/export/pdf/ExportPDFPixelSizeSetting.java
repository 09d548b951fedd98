/*
 * Carousel setting for picking the PDF export pixel size from a fixed list of values. Each value
 * is shown converted from centimeters into the unit emitted by the preference settings stream,
 * then formatted by the Formatter service.
 */
package com.draveno.wooltasia.features.export.pdf;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.core.math.metric.Unit;
import com.draveno.wooltasia.settings.PreferenceScreenContract;
import com.draveno.wooltasia.settings.PreferenceSettingCarousel;

import app.log.Formatter;

import io.reactivex.Flowable;

public class ExportPDFPixelSizeSetting extends PreferenceSettingCarousel<Float> {

    ExportPDFPixelSizeSetting(@NonNull AppContext wtContext) {
        super(wtContext);
    }

    @Override
    protected String getPreferenceKey() {
        return null;
    }

    @NonNull
    @Override
    public String getModelId() {
        return "pixel_size";
    }

    @NonNull
    @Override
    public String getLabel() {
        throw new RuntimeException("not implemented!");
    }

    @Override
    public Flowable getFormattedUnit(Integer integer) {
        // Emits a new formatted unit label each time the settings stream emits a unit; the integer
        // argument is not used.
        return wtContext.getService(PreferenceScreenContract.class).getSettings().map(unit -> wtContext.getService(Formatter.class).formatUnit((Unit) unit));
    }

    @Override
    public Flowable getFormattedValue(Integer integer) {
        // combineLatest emits once both streams have a value, then again whenever either changes.
        // The stored value is treated as centimeters and converted to the current unit before it
        // is formatted.
        return Flowable.combineLatest(getValue(), wtContext.getService(PreferenceScreenContract.class)
                .getSettings(), (v, u) -> Unit.convert(Unit.CENTIMETER, (Unit) u, (Float) v)).map(v -> wtContext.getService(Formatter.class).formatFloat((Float) v));
    }

    @NonNull
    @Override
    public Float[] getValues() {
        // sorted asc.
        return new Float[]{0.3f, 0.35f, 0.4f, 0.5f, 0.65f, 0.75f, 1f};
    }
}
