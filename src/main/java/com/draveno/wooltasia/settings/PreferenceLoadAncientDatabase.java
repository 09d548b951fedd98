/*
 * Switch row that persists a boolean under "load_ancient_database_on_startup" and is off when
 * nothing is stored. Its model id differs from that storage key.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

public class PreferenceLoadAncientDatabase extends PreferenceSettingSwitch {

    public PreferenceLoadAncientDatabase(AppContext wtContext) {
        super(wtContext, false);
    }

    @Override
    protected String getPreferenceKey() {
        return "load_ancient_database_on_startup";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(23);
    }

    @Override
    public String getModelId() {
        return "load_ancient_database";
    }
}
