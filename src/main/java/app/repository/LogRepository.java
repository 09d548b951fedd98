/*
 * Context-bound repository that serves as a LogDataSource, and whose dispose releases nothing.
 */
package app.repository;

import app.data.source.LogDataSource;

import com.draveno.wooltasia.common.context.AppContext;

public class LogRepository extends EntityRepository implements LogDataSource
{
    public LogRepository(AppContext context)
    {
        super(context);
    }

    @Override
    public void dispose()
    {

    }
}
