/*
 * Version 27 points palette entries that use color d001 at tvu_005 instead, but only in projects
 * whose set_id is 'default'; palettes of other projects stay as they are.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class PaletteColorMigration extends Migration {

    @Override
    public int getVersion() {
        return 27;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("update palette_index set color_id='tvu_005' where color_id='d001' and project_id in (select id from project where set_id = 'default');");
    }

}
