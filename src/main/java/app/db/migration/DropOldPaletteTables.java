/*
 * Migration version 56 drops palette, color_set and color; if exists lets each drop succeed even
 * when that table is already gone.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class DropOldPaletteTables extends Migration {

    @Override
    public int getVersion() {
        return 56;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("drop table if exists palette;");
        sqlDatabase.execute("drop table if exists color_set;");
        sqlDatabase.execute("drop table if exists color;");
    }
}
