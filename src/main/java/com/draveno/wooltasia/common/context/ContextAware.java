/*
 * Holds an AppContext for subclasses, either passed in or, through the no-argument constructor,
 * taken from ContextHolder.getInstance().
 */
package com.draveno.wooltasia.common.context;

public abstract class ContextAware {
    public AppContext wtContext;

    public ContextAware(AppContext core) {
        wtContext = core;
    }

    public ContextAware() {
        wtContext = ContextHolder.getInstance();
    }
}
