/*
 * Version 54 adds a name text column to sample; existing rows get null because no default is
 * given.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class SampleNameMigration extends Migration {

    @Override
    public int getVersion() {
        return 54;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("alter table sample add column name text;");
    }

}
