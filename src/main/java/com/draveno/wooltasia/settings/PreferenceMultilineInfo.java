/*
 * Abstract base for info rows that keep no stored preference, so getPreferenceKey throws. Unlike
 * PreferenceInfo, it leaves the click action to the base default so subclasses may override it.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

public abstract class PreferenceMultilineInfo extends PreferenceSetting<String> {

    PreferenceMultilineInfo(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    protected final String getPreferenceKey() {
        throw new RuntimeException("not implemented");
    }

    @Override
    public String getLabel() {
        return wtContext.getString(104);
    }
}
