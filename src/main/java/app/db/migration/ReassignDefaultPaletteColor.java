/*
 * Migration version 31 repoints palette_index entries from color d001 to tvu_005, but only in
 * projects whose set_id is 'default'; version 15 deleted the d001 color row.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class ReassignDefaultPaletteColor extends Migration {
    @Override
    public int getVersion() {
        return 31;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("update palette_index set color_id='tvu_005' where color_id='d001' and project_id in (select id from project where project.set_id = 'default');");
    }
}
