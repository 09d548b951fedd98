/*
 * Migration version 44 adds an integer new column to palette, set to 0 for existing rows by its
 * default.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddPaletteNew extends Migration {

    @Override
    public int getVersion() {
        return 44;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table palette add column new integer default 0;");
    }
}
