/*
 * Abstract session source: getSession may emit a session through a Maybe, and getAccount signals
 * only completion or error.
 */
package com.draveno.wooltasia.common.context;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public abstract class SessionProvider extends ContextAware {
  public SessionProvider(AppContext wtContext) {
    super(wtContext);
  }

  public abstract Maybe getSession();

  public abstract Completable getAccount();
}
