/*
 * Migration version 42 renames palette_v2, built by version 38, to palette, so version 44 and
 * later can address it by that name.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class RenamePaletteV2 extends Migration {

    @Override
    public int getVersion() {
        return 42;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // rename table
        sqlDatabase.execute("alter table palette_v2 rename to palette;");
    }
}
