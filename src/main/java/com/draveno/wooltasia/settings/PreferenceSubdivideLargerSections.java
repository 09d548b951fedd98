/*
 * Switch row, off by default, persisted under "subdivide_larger_sections" while its model id is
 * "subdivide_large_sections". It also supplies a description line from a string resource and is
 * visible for every version.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

public class PreferenceSubdivideLargerSections extends PreferenceSettingSwitch {

    public PreferenceSubdivideLargerSections(AppContext wtContext) {
        super(wtContext, false);
    }

    @Override
    public String getDescription() {
        return wtContext.getString(256);
    }

    @Override
    protected final String getPreferenceKey() {
        return "subdivide_larger_sections";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(255);
    }

    @Override
    public String getModelId() {
        return "subdivide_large_sections";
    }

    @Override
    public boolean isVisibleForVersion() {
        return true;
    }
}
