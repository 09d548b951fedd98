/*
 * Abstract input system that also answers ContinuousRenderingManager's question of whether
 * rendering must run continuously. The priority is 0 when none is given.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.draveno.wooltasia.common.context.AppContext;

import control.ContinuousRenderingManager;

public abstract class BaseSystem extends InputSystem implements ContinuousRenderingManager.ContinuousProvider {
    public BaseSystem(AppContext context) {
        this(context, 0);
    }

    public BaseSystem(AppContext context, int priority) {
        super(context, priority);
    }
}
