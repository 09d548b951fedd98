/*
 * Version 24 adds set_id to project and fills it from the colors used in each project's palette.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class SetIdMigration extends Migration {

    @Override
    public int getVersion() {
        return 24;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("alter table project add column set_id text default '';");
        // Each project takes the set_id of the first color found through its palette entries. A
        // project with no palette rows or no matching color gets null, not the '' default.
        db.execute("update project set set_id = (select set_id from color where color.color_id in (select color_id from palette_index where palette_index.project_id = project.id limit 1) limit 1);");
    }

}
