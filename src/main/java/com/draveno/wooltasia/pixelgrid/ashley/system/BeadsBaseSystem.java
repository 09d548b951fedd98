/*
 * Abstract InputSystem base for bead systems; it only forwards the context to its parent.
 */
package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.draveno.wooltasia.common.context.AppContext;

public abstract class BeadsBaseSystem extends InputSystem {

    public BeadsBaseSystem(AppContext context) {
        super(context);
    }

}
