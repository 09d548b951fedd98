/*
 * Abstract base that hands an AppContext to ContextAware, leaving EntityManager's methods to
 * concrete subclasses.
 */
package com.draveno.wooltasia.common.entity;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.context.EntityManager;

public abstract class ContextualEntity extends ContextAware implements EntityManager {

    public ContextualEntity(AppContext appContext) {
        super(appContext);
    }
}
