/*
 * Marker type for objects stored through BaseContext.registerEntityManager.
 */
package com.draveno.wooltasia.common.context;

public interface EntityManager {}
