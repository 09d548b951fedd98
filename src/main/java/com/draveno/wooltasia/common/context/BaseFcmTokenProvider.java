package com.draveno.wooltasia.common.context;

/**
 * Subclasses decide how the FCM token is stored and read back.
 */
public abstract class BaseFcmTokenProvider extends ContextAware {
  public enum TokenType {
    FCM_TOKEN
  }

  public BaseFcmTokenProvider(AppContext wtContext) {
    super(wtContext);
  }

  public abstract void setToken(String token);

  public abstract g6.z_2 getToken();
}
