/*
 * Implements setToken; getToken stays abstract.
 */
package com.draveno.wooltasia.common.context;

public abstract class FcmTokenStore extends BaseFcmTokenProvider {
  public FcmTokenStore(AppContext wtContext) {
    super(wtContext);
  }

  @Override
  public void setToken(String token) {
    // Saves the token under the preference key "fcm_token", replacing any earlier token.
    wtContext.getPreferences().edit().putString("fcm_token", token).apply();
  }
}
