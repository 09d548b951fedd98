package com.draveno.wooltasia.common.context;

public abstract class SessionDecoder extends ContextAware {
  public SessionDecoder(AppContext wtContext) {
    super(wtContext);
  }

  /**
   * Subclasses define the byte format; type is passed through to them.
   */
  public abstract g6.m_2 decode(byte[] bytes, Class type);
}
