package app.repository;

import com.draveno.wooltasia.common.context.AppContext;

public class LogRepository extends EntityRepository
{
    public LogRepository(AppContext context)
    {
        super(context);
    }

    /**
     * Nothing to release, so dispose is left empty.
     */
    @Override
    public void dispose()
    {

    }
}
