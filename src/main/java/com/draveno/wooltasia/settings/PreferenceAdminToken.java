/*
 * A settings row with an empty value stream that keeps one string under the "admin_token"
 * preferences key. hasToken tests presence, getToken reads it and putToken, visible only inside
 * the package, saves it asynchronously with apply.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Flowable;

public class PreferenceAdminToken extends PreferenceSetting<Void> {

    public PreferenceAdminToken(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public String getLabel() {
        return wtContext.getString(252);
    }

    @Override
    protected final String getPreferenceKey() {
        return "admin_token";
    }

    @Override
    public Flowable getValue() {
        return Flowable.empty();
    }

    @Override
    public String getModelId() {
        return "admin_token";
    }

    public String getToken() {
        // Falls back to an empty string when nothing is stored; only hasToken separates that from
        // a saved empty string.
        return preferences.getString(getPreferenceKey(), "");
    }

    public boolean hasToken() {
        return preferences.contains(getPreferenceKey());
    }

    void putToken(String token) {
        preferences.edit().putString(getPreferenceKey(), token).apply();
    }
}
