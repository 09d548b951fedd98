/*
 * Switch row stored under "norsalin_size_slider", off by default, with no description and visible
 * for every version. The base switch constructor calls getPreferenceKey, which works here because
 * it returns a literal and reads no instance field.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

public class PreferenceNorsalinSizeSlider extends PreferenceSettingSwitch {

    public PreferenceNorsalinSizeSlider(AppContext wtContext) {
        super(wtContext, false);
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    protected final String getPreferenceKey() {
        return "norsalin_size_slider";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(257);
    }

    @Override
    public String getModelId() {
        return "norsalin_size_slider";
    }

    @Override
    public boolean isVisibleForVersion() {
        return true;
    }
}
