/*
 * Migration version 18 adds a text last_modified column to color_set; rows already present read it
 * as null.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddColorSetLastModified extends Migration {
    @Override
    public int getVersion() {
        return 18;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table color_set add column last_modified text;");
    }
}
