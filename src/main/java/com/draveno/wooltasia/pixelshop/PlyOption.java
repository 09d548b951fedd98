/*
 * Wraps a ply count chosen for the cart request; toString builds its label from the context's
 * string 29 with the count as the argument.
 */
package com.draveno.wooltasia.pixelshop;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

public class PlyOption extends ContextAware {
    private Integer ply;

    public PlyOption(AppContext context, Integer ply) {
        super(context);
        this.ply = ply;
    }

    public Integer getPly() {
        return ply;
    }

    @Override
    public String toString() {
        return this.wtContext.getStringArg(29, ply);
    }
}
