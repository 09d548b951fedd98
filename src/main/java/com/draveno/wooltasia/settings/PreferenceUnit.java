/*
 * Carousel row choosing between centimeters and inches, stored as an index under "unit". The shown
 * text is the selected unit formatted by the Formatter service.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.core.math.metric.Unit;

import app.log.Formatter;

import io.reactivex.Flowable;

public class PreferenceUnit extends PreferenceSettingCarousel<Unit> {

    public PreferenceUnit(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    protected String getPreferenceKey() {
        return "unit";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(248);
    }

    @Override
    public String getModelId() {
        return "unit";
    }

    @Override
    public Flowable getFormattedValue(Integer index) {
        return Flowable.just(((Formatter) wtContext.getService(Formatter.class)).formatUnit(getValues()[index]));
    }

    @Override
    public Unit[] getValues() {
        return new Unit[]{Unit.CENTIMETER, Unit.INCH};
    }

    @Override
    public int getInitialIndex() {
        // With no stored index, the language code "en" starts on inches at index 1, and any other
        // code, such as "de", starts on centimeters at index 0.
        if (wtContext.getLanguageCode().equals("en")) {
            return 1;
        } else {
            return 0;
        }
    }
}
