/*
 * Abstract base that binds a repository to an AppContext through ContextAware and exposes it as a
 * BaseDataSource.
 */
package app.repository;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

import app.data.source.BaseDataSource;

public abstract class EntityRepository extends ContextAware implements BaseDataSource
{
    public EntityRepository(AppContext context)
    {
        super(context);
    }
}
