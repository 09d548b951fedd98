/*
 * Abstract row for entries that carry no value: subclasses give the label, and getValue completes
 * at once without emitting.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Flowable;

public abstract class PreferenceSettingScreen extends PreferenceSetting<Void> {

    public PreferenceSettingScreen(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public abstract String getLabel();

    @Override
    public Flowable getValue() {
        return Flowable.empty();
    }
}
