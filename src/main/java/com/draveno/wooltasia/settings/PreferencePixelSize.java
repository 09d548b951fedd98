/*
 * Carousel row that cycles through a fixed list of sizes chosen by app version. It shows the
 * selected size converted from centimeters into the unit that the settings screen emits. The
 * carousel base persists the selected index under "pixel_grid_pixel_size". Both the label and the
 * size list throw for any version other than PIXEL and BEADS.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.core.math.metric.Unit;

import app.log.Formatter;

import io.reactivex.Flowable;

public class PreferencePixelSize extends PreferenceSettingCarousel<Float> {

    public PreferencePixelSize(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public String getLabel() {
        switch (wtContext.getVersion()) {
            case PIXEL:
                return wtContext.getString(247);
            case BEADS:
                return wtContext.getString(249);
            default:
                throw new RuntimeException(String.format("cannot get label for version <%s>", wtContext.getVersion()));
        }
    }

    @Override
    public String getModelId() {
        return "pixel_size";
    }

    @Override
    public Float[] getValues() {
        // The carousel constructor calls this to cache the list, so a stored index is checked
        // against the list of the current version. With PIXEL, an index of 7 or more falls back to
        // 0.
        switch (wtContext.getVersion()) {
            case PIXEL:
                return new Float[]{
                        .35f, 0.5f, .75f, 1f, 1.25f, 1.5f, 2f
                };
            case BEADS:
                return new Float[]{
                        0.25f, 0.26f, .5f, .75f, 1f, 1.25f, 1.5f, 2f
                };
            default:
                throw new RuntimeException(String.format("cannot get pixel sizes for version <%s>", wtContext.getVersion()));
        }
    }

    @Override
    public int getInitialIndex() {
        // With nothing stored, selection starts at index 1, which is 0.5 for PIXEL and 0.26 for
        // BEADS.
        return 1;
    }

    @Override
    protected String getPreferenceKey() {
        return "pixel_grid_pixel_size";
    }

    @Override
    public Flowable getFormattedUnit(Integer index) {
        return ((PreferenceScreenContract) wtContext.getService(PreferenceScreenContract.class)).getSettings().map(unit ->
                ((Formatter) wtContext.getService(Formatter.class)).formatUnit((Unit) unit));
    }

    /**
     * combineLatest re-emits when either the selected size or the unit changes. The index argument
     * is not used, because the size comes from getValue.
     */
    @Override
    public Flowable getFormattedValue(Integer index) {
        // sizes are stored in centimeters and converted to the selected unit
        return Flowable.combineLatest(getValue(),
                ((PreferenceScreenContract) wtContext.getService(PreferenceScreenContract.class)).getSettings(),
                (value, unit) -> Unit.convert(Unit.CENTIMETER, (Unit) unit, (Float) value))
                .map(value -> ((Formatter) wtContext.getService(Formatter.class)).formatFloat((Float) value));
    }
}
