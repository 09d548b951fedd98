/*
 * Schema version 4 creates the color_set table, keyed by a text set_id and requiring a name;
 * because of the if-not-exists guard, running it against an existing table changes nothing.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class ColorSetTableMigration extends Migration {

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        String DB_COLOR_SET_SCHEMA = "" +
                "create table if not exists color_set (" +
                "set_id text not null," +
                "name text not null," +
                "primary key(set_id)" +
                ");";
        db.execute(DB_COLOR_SET_SCHEMA);
    }

}
