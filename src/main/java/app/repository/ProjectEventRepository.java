/*
 * Reads and deletes rows of project_event for syncing. findByIdBefore streams the events of one
 * project, each populated into a ProjectEvent, and removeById deletes every event of a project and
 * logs it.
 */
package app.repository;

import app.db.SqlDatabase;

import app.data.source.SyncDataSource;

import app.log.AppLogger;

import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;
import com.draveno.wooltasia.common.entity.ProjectEvent;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.sql.ResultSet;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.Instant;

public class ProjectEventRepository
        extends BaseDao
        implements SyncDataSource
{
    //region Constructor - Destructor --------------------------------------------------------------
    public ProjectEventRepository(SqlDatabase database)
    {
        super(database);
    }
    //endregion //region Constructor - Destructor



    //region Methods -------------------------------------------------------------------------------
    @Override
    protected Class entityClass()
    {
        return ProjectEvent.class;
    }

    @Override
    public Flowable findByIdBefore(UUID id, Instant before)
    {
        // The filter keeps only events whose event_time is strictly later than the given instant.
        // With no order by clause, they arrive in whatever order the database returns them.
        return this.queryFlowable((item, emitter) -> {
            ProjectEvent projectEvent = (ProjectEvent) MoeDroidSQLite.populate(new ProjectEvent(), (ResultSet)item);
            emitter.onNext((Object)projectEvent);
        }, "select * from project_event where project_id = ? and event_time > ?;", id, before);
    }

    @Override
    public Completable removeById(UUID id)
    {
        return this.updateCompletable((updateCount, emitter) -> {
            // The log line is written from the update callback, after the delete statement has
            // run.
            AppLogger.logDebug(String.format(Locale.ENGLISH, "deleted all events for project <%s>", new Object[]{id}));
        }, "delete from project_event where project_id = ?;", id);
    }
//endregion //region Methods
}
