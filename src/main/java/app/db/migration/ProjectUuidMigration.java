/*
 * Version 47 moves projects, samples and their dependent tables from integer ids to text UUID
 * keys. It first adds UUID columns and fills them: a project reuses its sync_id when it has one
 * and otherwise gets a random UUID row by row, samples lacking a sync_id get one, and events are
 * filled in large batches. It then copies each project's UUID into the rows that point at that
 * project. After that it renames every old table with an underscore prefix, creates the new
 * schemas keyed by text ids, copies the data across and drops the old tables. The order matters,
 * because each copy reads columns that earlier steps filled.
 */
package app.db.migration;

import app.db.SqlDatabase;
import app.log.AppLogger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ProjectUuidMigration extends Migration {

    @Override
    public int getVersion() {
        return 47;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        // Adds a uuid column to project and project_events, and a project_uuid column to the four
        // tables that point at projects, so those rows can later be keyed by the project's UUID
        // instead of its integer id.
        db.execute("alter table project add column uuid text;");
        db.execute("alter table grid_data add column project_uuid text;");
        db.execute("alter table palette_index add column project_uuid text;");
        db.execute("alter table project_stats add column project_uuid text;");
        db.execute("alter table project_events add column uuid text;");
        db.execute("alter table project_events add column project_uuid text;");

        // Reuse an existing sync_id, otherwise create a new UUID
        db.execute("update project set uuid = sync_id where sync_id is not null;");
        // Projects still lacking a uuid after the sync_id copy are updated one at a time, each
        // with its own random UUID, while this result set stays open.
        ResultSet projectResults = db.query("select id from project where uuid is null;");
        while (projectResults.next()) {
            // The placeholders are bound in order: the new UUID first, then the row's integer id.
            // A returned result set is closed when present.
            ResultSet result = db.executeUpdate("update project set uuid = ? where id = ?;", UUID.randomUUID(), projectResults.getInt("id"));
            if (result != null) {
                result.close();
                result.getStatement().close();
            }
        }
        // Releases the project cursor once every project has a uuid.
        projectResults.getStatement().close();
        projectResults.close();

        // Create sync_ids for samples that have none
        ResultSet sampleResults = db.query("select id from sample where sync_id is null;");
        // Samples without a sync_id get a fresh random UUID the same way, one update per row.
        while (sampleResults.next()) {
            ResultSet result = db.executeUpdate("update sample set sync_id = ? where id = ?;", UUID.randomUUID(), sampleResults.getInt("id"));
            if (result != null) {
                result.close();
                result.getStatement().close();
            }
        }
        sampleResults.getStatement().close();
        sampleResults.close();

        // Migrate events in batches
        int eventCount = 0;
        // Counts the events that lack a uuid to bound the batch loop; if the query returns no row,
        // the count stays 0 and the loop is skipped.
        ResultSet eventResults = db.query("select count(id) as count from project_events where uuid is null;");
        if (eventResults.next()) {
            eventCount = eventResults.getInt("count");
            AppLogger.logFor(this, "need to migrate %d project events", eventCount);
        }
        eventResults.getStatement().close();
        eventResults.close();
        // Start time for the duration logged after the batches.
        long start = System.currentTimeMillis();
        // 1 << 17 is 131072 rows per batch. For example, 300000 events run at offsets 0, 131072
        // and 262144, which is three batches.
        int batchSize = 1 << 17;
        for (int offset = 0; offset < eventCount; offset += batchSize) {
            List<Object[]> args = new ArrayList<>();
            // Each page reads ids with LIMIT and OFFSET. Locale.ENGLISH keeps the formatted
            // numbers in plain ASCII digits whatever the default locale is.
            ResultSet result = db.query(String.format(Locale.ENGLISH, "select id from project_events limit %d offset %d;", batchSize, offset));
            while (result.next()) {
                // Each argument array matches the two placeholders of the batch update in order: a
                // new UUID, then the event id.
                args.add(new Object[]{UUID.randomUUID(), result.getInt("id")});
            }
            result.getStatement().close();
            result.close();

            // All updates for this page are sent as one batch instead of one statement per row.
            result = db.executeBatch(this.getClass(),"update project_events set uuid = ? where id = ?;", args);
            if (result != null) {
                result.close();
                result.getStatement().close();
            }
        }
        // Logs how many milliseconds the event batches took in total.
        AppLogger.logFor(this, "updated project events [%d ms]", System.currentTimeMillis() - start);

        // Store the sample's sync_id on the project
        db.execute("update project set sample_sync_id = (select sync_id from sample where sample.id = sample_id limit 1);");

        // Update global identifiers to store project UUID
        db.execute("update grid_data set project_uuid = (select uuid from project where project.id = project_id limit 1);");
        // The correlated subqueries copy the owning project's uuid into each row; a row whose
        // project_id matches no project gets null.
        db.execute("update palette_index set project_uuid = (select uuid from project where project.id = project_id limit 1);");
        db.execute("update project_stats set project_uuid = (select uuid from project where project.id = project_id limit 1);");
        db.execute("update project_events set project_uuid = (select uuid from project where project.id = project_id limit 1);");

        // Renaming frees the original names for the new schemas while the filled columns stay
        // readable. project_events is recreated under the singular name project_event.
        db.execute("alter table project rename to _project;");
        db.execute("alter table sample rename to _sample;");
        db.execute("alter table grid_data rename to _grid_data;");
        db.execute("alter table palette_index rename to _palette_index;");
        db.execute("alter table project_stats rename to _project_stats;");
        db.execute("alter table project_events rename to _project_events;");

        // The new project table is keyed by a text id that receives the uuid. Timestamps become
        // text, and created_on and last_modified must be non-null.
        db.execute("create table `project` (`id` text,`size_x` integer,`size_y` integer,`format_x` real,`format_y` real,`pixel_size_x` real,`pixel_size_y` real,`plate_size_x` integer,`plate_size_y` integer,`project_status` integer,`project_mode` integer,`selection_x` integer,`selection_y` integer,`archived` integer,`progress` real,`flip_x` integer,`flip_y` integer,`working_type` text,`craft_mode` integer,`project_unlocked` integer,`access_token` text,`edit_token` text,`last_synced` text,`last_modified` text not null,`sample_id` text,`name` text,`purchase_token` text,`set_id` text default '',`created_on` text not null,`valtanex` text,primary key(`id`));");
        // The new sample table is keyed by a text id that receives the old sync_id; the integer
        // sample ids are not carried over.
        db.execute("create table `sample` (`id` text,`sample_x` integer,`sample_y` integer,`size_x` real,`size_y` real,`weight` real,`needle` real,`needle_brand` text,`brand` text,`shop` numeric,`price` real,`wool_name` text,`wool_area` text,`wool_color` text,`wool_color_id` text,`wool_num_yarns` integer,`wool_run_length` integer,`wool_run_weight` integer,`sample_method` text,`price_currency` text,`last_synced` text,`last_modified` text, primary key(`id`));");
        // grid_data holds at most one data blob per project UUID.
        db.execute("create table `grid_data` (`project_id` text,`data` blob,primary key(`project_id`));");
        db.execute("create table `palette_index` (`project_id` text,`color_index` integer,`color_id` text,`amount_total` integer, primary key(`project_id`,`color_index`));");
        // project_id is declared not null here, which is why the event copy below skips rows
        // without a project_uuid.
        db.execute("create table `project_event` (`id` text,`project_id` text not null,`event_time` text not null,`event_type` text not null,`event_meta` text,`decimal_metric_1` real,`decimal_metric_2` real,`integer_metric_1` integer,`integer_metric_2` integer, primary key(`id`));");
        // Stats are kept once per project, keyed by the project's UUID.
        db.execute("create table `project_stats` (`project_id` text,`created_on` text not null,`last_modified` text not null, primary key(`project_id`));");

        // Copy data to new tables
        db.execute("insert into project (id, size_x, size_y," +
                "format_x, format_y," +
                "pixel_size_x, pixel_size_y," +
                "plate_size_x, plate_size_y," +
                "selection_x, selection_y," +
                "archived, progress," +
                "project_status, project_mode," +
                "flip_x, flip_y," +
                "working_type," +
                "craft_mode," +
                "project_unlocked," +
                "access_token," +
                "edit_token," +
                "last_synced," +
                "sample_id," +
                "name," +
                "purchase_token," +
                "set_id," +
                "created_on," +
                "last_modified," +
                "valtanex) " +
                "select uuid," +
                "size_x, size_y," +
                "format_x, format_y," +
                "pixel_size_x, pixel_size_y," +
                "plate_size_x, plate_size_y," +
                "selection_x, selection_y," +
                "archived, progress," +
                "project_status, project_mode," +
                "flip_x, flip_y," +
                "working_type," +
                "craft_mode," +
                "project_unlocked," +
                "access_token," +
                "edit_token," +
                "last_sync_timestamp," +
                "sample_sync_id," +
                "name," +
                "purchase_token," +
                "set_id," +
                "created_on," +
                "last_modified," +
                "valtanex from _project;");
        // The sample's sync_id becomes its new id, and last_sync moves to last_synced. Projects
        // refer to samples through sample_sync_id, which is copied into project.sample_id above.
        db.execute("insert into sample (id,sample_x,sample_y," +
                "size_x,size_y," +
                "weight," +
                "needle,needle_brand," +
                "brand,shop,price," +
                "wool_name,wool_area," +
                "wool_color,wool_color_id," +
                "wool_num_yarns," +
                "wool_run_length,wool_run_weight," +
                "sample_method,price_currency," +
                "last_synced," +
                "last_modified) " +
                "select sync_id,sample_x,sample_y," +
                "size_x,size_y," +
                "weight," +
                "needle,needle_brand," +
                "brand,shop,price," +
                "wool_name,wool_area," +
                "wool_color,wool_color_id," +
                "wool_num_yarns," +
                "wool_run_length,wool_run_weight," +
                "sample_method,price_currency," +
                "last_sync," +
                "last_modified from _sample;");
        // The old grid_data column is copied into the renamed data column under the project's
        // UUID.
        db.execute("insert into grid_data (project_id,data) select project_uuid,grid_data from _grid_data;");
        // Palette rows keep their color_index, so the composite key stays unique per project.
        db.execute("insert into palette_index (project_id,color_index,color_id,amount_total) select project_uuid,color_index,color_id,amount_total from _palette_index;");
        // Events whose project_uuid is null, meaning they belong to no existing project, are left
        // out, and each event's generated uuid becomes its id.
        db.execute("insert into project_event (id,project_id,event_time,event_type,event_meta,decimal_metric_1,decimal_metric_2,integer_metric_1,integer_metric_2) select id,project_uuid,event_time,event_type,event_meta,decimal_metric_1,decimal_metric_2,integer_metric_1,integer_metric_2 from _project_events where project_uuid is not null;");
        // The old integer project_id is dropped in favour of project_uuid.
        db.execute("insert into project_stats (project_id,created_on,last_modified) select project_uuid,created_on,last_modified from _project_stats;");

        // Remove temporary tables
        db.execute("drop table _project;");
        // The drops come only after every copy has run. If a copy throws, the method exits before
        // this point and the original data stays in the underscore tables.
        db.execute("drop table _sample;");
        db.execute("drop table _grid_data;");
        db.execute("drop table _palette_index;");
        db.execute("drop table _project_events;");
        db.execute("drop table _project_stats;");
    }

}
