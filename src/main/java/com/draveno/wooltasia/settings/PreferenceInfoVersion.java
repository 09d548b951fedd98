package com.draveno.wooltasia.settings;

import build.AppVersion;

import com.draveno.wooltasia.common.context.AppContext;

import g6.h_2;

public class PreferenceInfoVersion extends PreferenceInfo {

    PreferenceInfoVersion(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public String getModelId() {
        return "info_version";
    }

    @Override
    public String getLabel() {
        // Same label resource 104 as the PreferenceInfo default.
        return wtContext.getString(104);
    }

    @Override
    public h_2 getValue() {
        // The value comes from the build's version name, not from preferences.
        return h_2.U(AppVersion.getVersionName());
    }
}
