/*
 * Migration version 45 adds a text sync_id plus integer last_sync and last_modified columns to
 * sample, all null for existing rows.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddSampleSyncColumns extends Migration {

    @Override
    public int getVersion() {
        return 45;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // Version 46 fills this column for every sample that is still null.
        sqlDatabase.execute("alter table sample add column sync_id text;");
        sqlDatabase.execute("alter table sample add column last_sync integer;");
        sqlDatabase.execute("alter table sample add column last_modified integer;");
    }
}
