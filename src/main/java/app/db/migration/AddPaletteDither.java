/*
 * Migration version 21 adds a required text dither column to palette; its default 'default' fills
 * existing rows.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddPaletteDither extends Migration {

    @Override
    public int getVersion() {
        return 21;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table palette add column dither text not null default 'default';");
    }
}
