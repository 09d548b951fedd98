/*
 * Version 53 adds a non-null deleted flag to sample, set to 0 for all existing rows and for new
 * rows by default.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class SampleDeletedMigration extends Migration {

    @Override
    public int getVersion() {
        return 53;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("alter table sample add column deleted integer not null default '0';");
    }

}
