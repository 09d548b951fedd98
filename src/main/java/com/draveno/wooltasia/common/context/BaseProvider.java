/*
 * Common base for providers, passing the shared AppContext up to ContextAware.
 */
package com.draveno.wooltasia.common.context;

public abstract class BaseProvider extends ContextAware {
  public BaseProvider(AppContext wtContext) {
    super(wtContext);
  }
}
