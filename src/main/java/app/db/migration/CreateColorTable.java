/*
 * Migration version 3 creates the color table keyed by text color_id, and skips creation when a
 * color table already exists.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class CreateColorTable extends Migration {
    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("create table if not exists color (color_id text primary key,color_int integer,color_hex text,set_id text);");
    }
}
