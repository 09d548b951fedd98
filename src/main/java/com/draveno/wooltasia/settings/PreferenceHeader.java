/*
 * A section heading row whose label comes from the string resource id given to the constructor. It
 * has no value and no stored preference.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Flowable;

public class PreferenceHeader extends PreferenceSetting<Void> {

    private int wtStringResId;

    PreferenceHeader(AppContext wtContext, int wtStringResId) {
        super(wtContext);

        this.wtStringResId = wtStringResId;
    }

    @Override
    public String getLabel() {
        return wtContext.getString(wtStringResId);
    }

    @Override
    protected String getPreferenceKey() {
        throw new RuntimeException("not implemented");
    }

    @Override
    public Flowable getValue() {
        return Flowable.empty();
    }

    @Override
    public String getModelId() {
        // The model id is derived from the resource id, so resource id 7 yields
        // "preference_header_7". Two headers built with the same id therefore share a model id.
        return "preference_header_" + wtStringResId;
    }
}
