/*
 * Version 28 adds a sync_id text column to project, which starts as null for every existing row.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class SyncIdMigration extends Migration {

    @Override
    public int getVersion() {
        return 28;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("alter table project add column sync_id text nullable default null;");
    }

}
