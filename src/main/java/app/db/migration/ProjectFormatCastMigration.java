/*
 * Version 25 rebuilds the project table so that format_x and format_y hold real values. It renames
 * the old table to project_tmp, creates an identical schema, copies every row with the two format
 * columns cast, and drops the temporary table.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class ProjectFormatCastMigration extends Migration {

    @Override
    public int getVersion() {
        return 25;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("alter table project rename to project_tmp;");
        // The new schema has the same columns as the old one, and id keeps autoincrement, so later
        // inserts keep numbering after the highest copied id.
        db.execute("CREATE TABLE project (id integer primary key autoincrement,size_x integer,size_y integer,format_x real,format_y real,sample_x real,sample_y real,plate_size_x integer,plate_size_y integer,project_status integer,project_mode integer,selection_x integer,selection_y integer,archived integer,progress real,flip_x integer,flip_y integer,working_type text,craft_mode integer,project_unlocked integer,access_token text,edit_token text,last_sync_timestamp integer,last_edit_timestamp integer,sample_id integer, name text, purchase_token text, set_id text default '');");
        // cast(... as real) turns a stored value such as integer 3 or text '3' into 3.0. All other
        // columns are copied unchanged, and id is copied explicitly, so rows that refer to a
        // project id still match.
        db.execute("insert into project (id, size_x, size_y, format_x, format_y, sample_x, sample_y, plate_size_x, plate_size_y, project_status, project_mode, selection_x, selection_y, archived, progress, flip_x, flip_y, working_type, craft_mode," +
                "project_unlocked, access_token, edit_token, last_sync_timestamp, last_edit_timestamp, sample_id, name, purchase_token, set_id) " +
                "select id, size_x, size_y, cast(format_x as real), cast(format_y as real)," +
                "sample_x, sample_y, plate_size_x, plate_size_y, project_status, project_mode, selection_x, selection_y, archived, progress, flip_x, flip_y, working_type,craft_mode, " +
                "project_unlocked, access_token, edit_token, last_sync_timestamp, last_edit_timestamp, sample_id, name, purchase_token, set_id from project_tmp;");
        // The temporary table is dropped last, after the copy has read every row from it.
        db.execute("drop table project_tmp;");
    }

}
