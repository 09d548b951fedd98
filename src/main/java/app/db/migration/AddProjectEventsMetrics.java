/*
 * Migration version 39 adds four nullable metric columns to project_events: two real
 * decimal_metric columns and two integer_metric columns.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddProjectEventsMetrics extends Migration {
    @Override
    public int getVersion() {
        return 39;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // Each statement adds one column, because SQLite's alter table add column accepts a single
        // column at a time.
        sqlDatabase.execute("alter table project_events add column decimal_metric_1 real;");
        sqlDatabase.execute("alter table project_events add column decimal_metric_2 real;");
        sqlDatabase.execute("alter table project_events add column integer_metric_1 integer;");
        sqlDatabase.execute("alter table project_events add column integer_metric_2 integer;");
    }
}
