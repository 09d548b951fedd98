/*
 * Context-bound repository with no data source interface and an empty dispose.
 */
package app.repository;

import com.draveno.wooltasia.common.context.AppContext;

public class UserRepository extends EntityRepository
{
    public UserRepository(AppContext context)
    {
        super(context);
    }

    @Override
    public void dispose()
    {

    }
}
