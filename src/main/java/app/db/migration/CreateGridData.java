/*
 * Migration version 6 creates grid_data, holding one blob per project; inserting a second row with
 * the same project_id fails.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class CreateGridData extends Migration {
    @Override
    public int getVersion() {
        return 6;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("create table grid_data(id integer primary key autoincrement,project_id integer unique on conflict fail,grid_data blob);");
    }
}
