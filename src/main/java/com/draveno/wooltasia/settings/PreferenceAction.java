/*
 * A settings row with no displayed value that reads and writes one string under the "admin_token"
 * preferences key. Callers check for it with hasToken, read it with getToken and store it through
 * the package-private putToken, which writes asynchronously via apply.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Flowable;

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
    public Flowable getValue() {
        return Flowable.empty();
    }

    @Override
    public String getModelId() {
        return "admin_token";
    }

    public String getToken() {
        // An absent key reads as an empty string, so hasToken is needed to tell it apart from a
        // stored empty value.
        return preferences.getString(getPreferenceKey(), "");
    }

    public boolean hasToken() {
        return preferences.contains(getPreferenceKey());
    }

    void putToken(String token) {
        preferences.edit().putString(getPreferenceKey(), token).apply();
    }
}
