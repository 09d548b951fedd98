/*
 * Migration version 41 replaces project, project_stats and project_events. It builds _v2 copies,
 * moves the rows over, drops the originals and renames the copies into place. On the way, project
 * timestamps become required text, and the millisecond integers in stats and events become
 * datetime text. The drops must come before the renames, because the old names are taken until
 * then.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class RebuildProjectTables extends Migration {

    @Override
    public int getVersion() {
        return 41;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // create new tables
        sqlDatabase.execute("create table project_v2 (id integer primary key autoincrement, size_x integer, size_y integer, format_x real, format_y real, pixel_size_x real, pixel_size_y real, plate_size_x integer, plate_size_y integer, project_status integer, project_mode integer, selection_x integer, selection_y integer, archived integer, progress real, flip_x integer, flip_y integer, working_type text, craft_mode integer, project_unlocked integer, access_token text, edit_token text, last_sync_timestamp integer, last_edit_timestamp integer, sample_id integer, name text, purchase_token text, set_id text default '', sync_id text nullable default null, created_on text not null, last_modified text not null, valtanex text);");
        // The primary key on project_id keeps one stats row per project, as before.
        sqlDatabase.execute("create table project_stats_v2 (project_id integer, created_on text not null, last_modified text not null, primary key(project_id));");
        // event_time becomes text to hold the converted values inserted below.
        sqlDatabase.execute("create table project_events_v2 (id integer, project_id integer not null, event_time text not null, event_type text not null, event_meta text, decimal_metric_1 real, decimal_metric_2 real, integer_metric_1 integer, integer_metric_2 integer, primary key(id));");

        // fill up null columns
        sqlDatabase.execute("update project set created_on = datetime('now') where created_on is null;");
        // Without both fills, the copy below would break project_v2's not null constraint on
        // created_on and last_modified and abort.
        sqlDatabase.execute("update project set last_modified = datetime('now') where last_modified is null;");

        // copy old values
        sqlDatabase.execute("insert into project_v2 " +
                "(id, size_x, size_y, format_x, format_y, pixel_size_x, pixel_size_y, plate_size_x, plate_size_y, selection_x, selection_y, flip_x, flip_y, project_status, project_mode, archived, progress, working_type, craft_mode, project_unlocked, access_token, edit_token, last_sync_timestamp, last_edit_timestamp, sample_id, name, purchase_token, set_id, sync_id, created_on, last_modified, valtanex) " +
                "select id, size_x, size_y, format_x, format_y, pixel_size_x, pixel_size_y, plate_size_x, plate_size_y, selection_x, selection_y, flip_x, flip_y, project_status, project_mode, archived, progress, working_type, craft_mode, project_unlocked, access_token, edit_token, last_sync_timestamp, last_edit_timestamp, sample_id, name, purchase_token, set_id, sync_id, created_on, last_modified, valtanex from project;");
        // Example: an integer created_on of 90500 divides to 90 under SQLite integer division, so
        // it becomes the datetime text 90 seconds after the Unix epoch, in UTC.
        sqlDatabase.execute("insert into project_stats_v2 (project_id ,created_on, last_modified) select project_id, datetime(round(created_on / 1000), 'unixepoch'), datetime(round(last_modified / 1000), 'unixepoch') from project_stats;");
        // Same millisecond-to-text conversion for event_time; ids are copied over, so each event
        // keeps its identity.
        sqlDatabase.execute("insert into project_events_v2 (id, project_id, event_time, event_type, event_meta, decimal_metric_1, decimal_metric_2, integer_metric_1, integer_metric_2) select id, project_id, datetime(round(event_time / 1000), 'unixepoch'), event_type, event_meta, decimal_metric_1, decimal_metric_2, integer_metric_1, integer_metric_2 from project_events;");

        // drop old tables
        sqlDatabase.execute("drop table project;");
        // Each old table must be gone before the renames below, which would otherwise collide with
        // the existing names.
        sqlDatabase.execute("drop table project_stats;");
        sqlDatabase.execute("drop table project_events;");

        // rename new tables
        sqlDatabase.execute("alter table project_v2 rename to project;");
        // After the renames the tables carry their old names, so later migrations address them as
        // before.
        sqlDatabase.execute("alter table project_stats_v2 rename to project_stats;");
        sqlDatabase.execute("alter table project_events_v2 rename to project_events;");
    }
}
