/*
 * Migration version 7 creates the project table with grid size, format, sample, plate, selection,
 * flip, status and sync-token columns.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class CreateProjectTable extends Migration {
    @Override
    public int getVersion() {
        return 7;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
            // There is no if not exists, so this fails when project is already present; version 41
            // later replaces the whole table.
            sqlDatabase.execute("create table project (id integer primary key autoincrement,size_x integer,size_y integer,format_x integer,format_y integer,sample_x real,sample_y real,plate_size_x integer,plate_size_y integer,project_status integer,project_mode integer,selection_x integer,selection_y integer,archived integer,progress real,flip_x integer,flip_y integer,working_type text,craft_mode integer,project_unlocked integer,access_token text,edit_token text,last_sync_timestamp integer,last_edit_timestamp integer,sample_id integer);");
    }
}
