package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import g6.h_2;

/**
 * Shares the "admin_token" key with PreferenceAction, so both see the same stored token.
 */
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
    public h_2 getValue() {
        return h_2.C();
    }

    @Override
    public String getModelId() {
        return "admin_token";
    }

    public String getToken() {
        // An absent token yields an empty string; hasToken separates that from a stored empty
        // string.
        return preferences.getString(getPreferenceKey(), "");
    }

    public boolean hasToken() {
        return preferences.contains(getPreferenceKey());
    }

    /**
     * Package-private, so only code in this package can store the token.
     */
    void putToken(String token) {
        preferences.edit().putString(getPreferenceKey(), token).apply();
    }
}
