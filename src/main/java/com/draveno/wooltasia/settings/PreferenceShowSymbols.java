/*
 * Switch row stored under "pixel_grid_show_symbols". It uses the one-argument switch constructor,
 * so it is on when nothing is stored, and it is visible for every version.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

public class PreferenceShowSymbols extends PreferenceSettingSwitch {

    public PreferenceShowSymbols(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    protected String getPreferenceKey() {
        return "pixel_grid_show_symbols";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(250);
    }

    @Override
    public String getModelId() {
        return "show_symbols";
    }

    @Override
    public boolean isVisibleForVersion() {
        return true;
    }
}
