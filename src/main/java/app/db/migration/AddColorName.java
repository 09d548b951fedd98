/*
 * Migration version 5 adds a nullable text name column to color; existing rows get null there.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddColorName extends Migration {
    @Override
    public int getVersion() {
        return 5;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table color add column name text;");
    }
}
