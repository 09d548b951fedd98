/*
 * Abstract lookup returning an object of a requested type for a given target.
 */
package com.draveno.wooltasia.common.context;

public abstract class ServiceLocator {

    public abstract Object resolve(Object target, Class type);
}
