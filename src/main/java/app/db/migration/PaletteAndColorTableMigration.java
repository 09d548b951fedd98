/*
 * Schema version 2 creates the palette_index and color tables if they do not exist yet.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class PaletteAndColorTableMigration extends Migration {

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        // The pair (project_id, color_index) is the primary key, so a project holds at most one
        // palette row per color slot.
        String DB_PALETTE_INDEX_SCHEMA = "" +
                "create table if not exists palette_index (" +
                "project_id integer," +
                "color_index integer," +
                "color_id text," +
                "amount_total integer," +
                "primary key(project_id,color_index)" +
                ");";
        db.execute(DB_PALETTE_INDEX_SCHEMA);

        // color_id is unique with ON CONFLICT FAIL, so inserting a second row with the same
        // color_id makes that statement fail instead of replacing or skipping the row.
        String DB_COLORS_SCHEMA = "" +
                "create table if not exists color (" +
                "id integer primary key autoincrement," +
                "brand text," +
                "color_id text unique on conflict fail," +
                "color_int integer," +
                "color_hex text," +
                "set_id text," +
                "article_id text," +
                "properties text" +
                ");";
        db.execute(DB_COLORS_SCHEMA);
    }

}
