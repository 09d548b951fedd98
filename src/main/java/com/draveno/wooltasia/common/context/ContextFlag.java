/*
 * Marker type for the flags that AppContext.isFlagEnabled takes.
 */
package com.draveno.wooltasia.common.context;

public interface ContextFlag {}
