/*
 * Abstract FCM token provider: setToken stores a token and getToken returns it as an RxJava
 * Single.
 */
package com.draveno.wooltasia.common.context;

import io.reactivex.Single;

public abstract class BaseFcmTokenProvider extends ContextAware {
  public enum TokenType {
    FCM_TOKEN
  }

  public BaseFcmTokenProvider(AppContext wtContext) {
    super(wtContext);
  }

  public abstract void setToken(String token);

  public abstract Single getToken();
}
