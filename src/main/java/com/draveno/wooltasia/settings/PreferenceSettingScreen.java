package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import g6.h_2;

/**
 * Row with a label only; its value is the same fixed one that headers use.
 */
public abstract class PreferenceSettingScreen extends PreferenceSetting<Void> {

    public PreferenceSettingScreen(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public abstract String getLabel();

    @Override
    public h_2 getValue() {
        return h_2.C();
    }
}
