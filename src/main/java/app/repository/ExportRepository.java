/*
 * Context-bound repository that serves as a CacheDataSource and adds nothing beyond the
 * EntityRepository constructor and an empty dispose.
 */
package app.repository;

import app.data.source.CacheDataSource;

import com.draveno.wooltasia.common.context.AppContext;

public class ExportRepository extends EntityRepository implements CacheDataSource
{
    // region Constructor ----------------------------------------------------------------------------------------------
    public ExportRepository(AppContext context)
    {
        // The context goes straight up to EntityRepository, which hands it on to ContextAware, so
        // this class keeps no state of its own and disposing it releases nothing.
        super(context);
    }
    // endregion Constructor -------------------------------------------------------------------------------------------



    // region Core overrides -------------------------------------------------------------------------------------------
    @Override
    public void dispose()
    {

    }
    // endregion Core overrides ----------------------------------------------------------------------------------------
}
