/*
 * Base for handlers of one untyped event, through a package-private abstract handle method.
 */
package com.draveno.wooltasia.common.context;

public abstract class EventHandler {

    abstract void handle(final Object event);
}
