/*
 * Version 26 rebuilds the project table, replacing the sample_x and sample_y columns with
 * pixel_size_x and pixel_size_y. It renames the old table, creates the new schema, copies every
 * row across with the derived values, and then drops the old table. The steps must run in this
 * order, because the copy reads from project_tmp.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class PixelSizeMigration extends Migration {

    @Override
    public int getVersion() {
        return 26;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        // Renaming first frees the name project for the new schema and keeps the old rows readable
        // as project_tmp.
        db.execute("alter table project rename to project_tmp;");
        db.execute("CREATE TABLE project (id integer primary key autoincrement,size_x integer,size_y integer,format_x real,format_y real,pixel_size_x real,pixel_size_y real,plate_size_x integer,plate_size_y integer,project_status integer,project_mode integer,selection_x integer,selection_y integer,archived integer,progress real,flip_x integer,flip_y integer,working_type text,craft_mode integer,project_unlocked integer,access_token text,edit_token text,last_sync_timestamp integer,last_edit_timestamp integer,sample_id integer, name text, purchase_token text, set_id text default '');");
        // Pixel size is 10.0 divided by the sample value. For example, a sample_x of 25 gives a
        // pixel_size_x of 0.4. The real literal keeps SQLite from doing integer division, and a
        // sample of zero gives null. Ids are copied explicitly, so every project keeps its id.
        db.execute("insert into project (id, size_x, size_y, format_x, format_y, pixel_size_x, pixel_size_y, plate_size_x, plate_size_y, project_status, project_mode, selection_x, selection_y, archived, progress, flip_x, flip_y, working_type, craft_mode," +
                "project_unlocked, access_token, edit_token, last_sync_timestamp, last_edit_timestamp, sample_id, name, purchase_token, set_id) " +
                "select id, size_x, size_y, format_x, format_y," +
                "10.0 / sample_x, 10.0 / sample_y, plate_size_x, plate_size_y, project_status, project_mode, selection_x, selection_y, archived, progress, flip_x, flip_y, working_type,craft_mode, " +
                "project_unlocked, access_token, edit_token, last_sync_timestamp, last_edit_timestamp, sample_id, name, purchase_token, set_id from project_tmp;");
        // The old table is dropped only after the insert has read all of its rows.
        db.execute("drop table project_tmp;");
    }

}
