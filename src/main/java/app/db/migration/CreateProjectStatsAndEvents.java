/*
 * Migration version 32 creates project_stats, with one row per project_id, and project_events,
 * which allows many rows per project.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class CreateProjectStatsAndEvents extends Migration {
    @Override
    public int getVersion() {
        return 32;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // Times are integer columns here; version 41 divides them by 1000 when it converts them to
        // datetime text.
        sqlDatabase.execute("create table project_stats (project_id integer primary key,created_on integer not null,last_modified integer not null);");
        sqlDatabase.execute("create table project_events (id integer primary key,project_id integer not null,event_time integer not null,event_type text not null,event_meta text);");
    }
}
