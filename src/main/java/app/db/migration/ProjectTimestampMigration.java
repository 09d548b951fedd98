/*
 * Version 29 adds created_on and last_modified to project and fills both columns for existing
 * rows.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class ProjectTimestampMigration extends Migration {

    @Override
    public int getVersion() {
        return 29;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("alter table project add column created_on integer;");
        db.execute("alter table project add column last_modified integer;");

        // created_on becomes the current time in Unix milliseconds. Subtracting 2440587.5, the
        // Julian day of the Unix epoch, from julianday('now') gives days, and multiplying by
        // 86400000 converts them to milliseconds. Every existing project gets this same value.
        String creationUpdate = "update project set created_on = cast((julianday('now') - 2440587.5) * 86400000 as integer);";
        db.execute(creationUpdate);

        // Projects with no last_edit_timestamp get the current datetime text; the next statement
        // covers the rest by reading last_edit_timestamp as Unix seconds.
        db.execute("update project set last_modified = current_timestamp where last_edit_timestamp is null;");
        db.execute("update project set last_modified = datetime(last_edit_timestamp, 'unixepoch') where last_edit_timestamp is not null;");
    }

}
