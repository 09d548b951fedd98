package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import g6.h_2;

/**
 * Shows a fixed revision string that is not read from preferences.
 */
public class PreferenceInfoGitRef extends PreferenceInfo {

    PreferenceInfoGitRef(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public String getModelId() {
        return "info_git_ref";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(251);
    }

    @Override
    public h_2 getValue() {
        return h_2.U("7d5914c25");
    }
}
