/*
 * Abstract decoder of raw bytes into the requested type, delivered as an RxJava Maybe.
 */
package com.draveno.wooltasia.common.context;

import io.reactivex.Maybe;

public abstract class SessionDecoder extends ContextAware {
  public SessionDecoder(AppContext wtContext) {
    super(wtContext);
  }

  public abstract Maybe decode(byte[] bytes, Class type);
}
