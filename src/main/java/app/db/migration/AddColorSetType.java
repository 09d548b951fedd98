/*
 * Migration version 13 adds a nullable text column named type to color_set; existing rows hold
 * null there.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddColorSetType extends Migration {
    @Override
    public int getVersion() {
        return 13;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table color_set add column type text;");
    }
}
