package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AssignDefaultSetId extends Migration {

    @Override
    public int getVersion() {
        return 43;
    }

    /**
     * Order matters: null set_ids become 'default' before the remap, so those projects are
     * included. 'insert or ignore' leaves an existing tvu_005 row unchanged.
     */
    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // assign default set id where its null
        sqlDatabase.execute("update project set set_id = 'default' where set_id is null;");

        // add default white
        sqlDatabase.execute("insert or ignore into color (color_id, color_int, color_hex, name, set_id, available) values ('tvu_005', 16645626, '#fdfdfa', 'Weiß', 'default', 1);");

        // change d001 to tvu_005 in projects of the default set
        sqlDatabase.execute("update palette_index set color_id='tvu_005' where color_id='d001' and project_id in (select id from project where set_id = 'default');");
    }
}
