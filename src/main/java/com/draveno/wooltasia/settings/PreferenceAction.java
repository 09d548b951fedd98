package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import g6.h_2;

/**
 * Shares the "admin_token" key with PreferenceAdminToken, so both read and write the same stored
 * value.
 */
public class PreferenceAction extends PreferenceSetting<Void> {

    public PreferenceAction(AppContext wtContext) {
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
        // An absent token reads as an empty string; use hasToken to tell absent from a stored
        // empty string.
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
