package com.draveno.wooltasia.common.context;

/**
 * Subclasses supply getSession and getAccount; this class only passes the app context on.
 */
public abstract class SessionProvider extends ContextAware {
  public SessionProvider(AppContext wtContext) {
    super(wtContext);
  }

  public abstract g6.m_2 getSession();

  public abstract g6.a_2 getAccount();
}
