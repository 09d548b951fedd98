/*
 * Version 50 renames two color set ids, default_01 to legacy and hama_01 to hama, in every table
 * shown here that stores a set_id.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class LegacySetIdMigration extends Migration {

    @Override
    public int getVersion() {
        return 50;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        // Migrate default color set
        db.execute("update color_set set set_id = 'legacy' where set_id = 'default_01';");
        // The rename is applied to color_set, color and project in turn, so each color and project
        // still names a set id that exists in color_set.
        db.execute("update color set set_id = 'legacy' where set_id = 'default_01';");
        db.execute("update project set set_id = 'legacy' where set_id = 'default_01';");
        // Migrate Hama color set
        db.execute("update color_set set set_id = 'hama' where set_id = 'hama_01';");
        db.execute("update color set set_id = 'hama' where set_id = 'hama_01';");
        db.execute("update project set set_id = 'hama' where set_id = 'hama_01';");
    }

}
