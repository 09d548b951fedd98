/*
 * Abstract base for read-only info rows. They have no preference key, since getPreferenceKey
 * throws, and a click completes immediately. Subclasses supply the value and model id and may
 * replace the default label.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Completable;

public abstract class PreferenceInfo extends PreferenceSetting<String> {

    PreferenceInfo(AppContext wtContext) {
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

    @Override
    protected Completable getClickAction() {
        return Completable.complete();
    }
}
