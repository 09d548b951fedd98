/*
 * Migration version 55 adds a table that maps a text project_id key to one data blob, unlike the
 * integer ids used in project.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

// create project_edit_data table
public class CreateProjectEditData extends Migration {

    @Override
    public int getVersion() {
        return 55;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("create table project_edit_data (project_id text primary key,data blob);");
    }
}
