/*
 * Migration version 20 adds required_set_id to palette; a not null column added this way needs a
 * default, so existing rows receive 'default'.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddPaletteRequiredSetId extends Migration {
    @Override
    public int getVersion() {
        return 20;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table palette add column required_set_id text not null default 'default';");
    }
}
