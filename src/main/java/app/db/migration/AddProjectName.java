/*
 * Migration version 8 adds a nullable text name column to the project table; existing projects get
 * null names.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddProjectName extends Migration {
    @Override
    public int getVersion() {
        return 8;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table project add column name text;");
    }
}
