/*
 * Migration version 19 adds an integer available column to color; its default of 1 fills rows
 * already present.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddColorAvailable extends Migration {
    @Override
    public int getVersion() {
        return 19;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table color add column available integer default 1;");
    }
}
