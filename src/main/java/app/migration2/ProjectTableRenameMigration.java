/*
 * Schema version 34 rebuilds the project table with snake_case column names. It renames the
 * current table to project_old, creates a new project table, copies every row across with a
 * column-by-column mapping, drops project_old and reports completion. The order matters: the
 * rename frees the name for the create, and the copy must read project_old before it is dropped.
 */
package app.migration2;

import migration.Migration;

import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ProjectTableRenameMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 34;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // Rename the project table to project_old
        db.execSQL("alter table `project` rename to `project_old`;");

        // Create the new project table with all new columns
        String createProjectTable =
                "create table if not exists `project`(" +
                "`id` integer primary key autoincrement," +
                "`archived` integer," +
                "`name` text," +
                "`sample_x` real," +
                "`sample_y` real," +
                "`size_x` integer," +
                "`size_y` integer," +
                "`format_x` integer," +
                "`format_y` integer," +
                "`progress` real," +
                "`selection_x` integer," +
                "`selection_y` integer," +
                "`working_type` text," +
                "`craft_mode` integer," +
                "`project_unlocked` integer," +
                "`plate_size_x` integer," +
                "`plate_size_y` integer," +
                "`project_status` integer," +
                "`access_token` text," +
                "`edit_token` text," +
                "`last_sync_timestamp` integer," +
                "`last_edit_timestamp` integer" +
                ");";
        // The copy maps gaugeS/gaugeR to sample_x/sample_y, requiredS/requiredR to size_x/size_y,
        // formatW/formatH to format_x/format_y, camelCase names to their snake_case forms, and
        // softDelete to project_status. project_old must have all 22 source columns or the insert
        // fails. Any old column not listed is lost when project_old is dropped. Copied ids are
        // kept, and autoincrement goes on from the highest one.
        db.execSQL(createProjectTable);

        // Copy the data from project_old to project, mapping old column names to new ones
        db.execSQL(
                "insert into `project` (" +
                "`id`," +
                "`archived`," +
                "`name`," +
                "`sample_x`," +
                "`sample_y`," +
                "`size_x`," +
                "`size_y`," +
                "`format_x`," +
                "`format_y`," +
                "`progress`," +
                "`selection_x`," +
                "`selection_y`," +
                "`working_type`," +
                "`craft_mode`," +
                "`project_unlocked`," +
                "`plate_size_x`," +
                "`plate_size_y`," +
                "`project_status`," +
                "`access_token`," +
                "`edit_token`," +
                "`last_sync_timestamp`," +
                "`last_edit_timestamp`" +
                ") select " +
                "`id`," +
                "`archived`," +
                "`name`," +
                "`gaugeS`," +
                "`gaugeR`," +
                "`requiredS`," +
                "`requiredR`," +
                "`formatW`," +
                "`formatH`," +
                "`progress`," +
                "`selectionX`," +
                "`selectionY`," +
                "`workingType`," +
                "`craftMode`," +
                "`projectUnlocked`," +
                "`plateSizeX`," +
                "`plateSizeY`," +
                "`softDelete`," +
                "`access_token`," +
                "`edit_token`," +
                "`last_sync_timestamp`," +
                "`last_edit_timestamp`" +
                " from `project_old`;"
        );

        // Drop the old project_old table
        db.execSQL("drop table `project_old`;");

        // Completion is reported only after the drop succeeds, so a failure earlier in the rebuild
        // sends no completion message.
        MigrationProgress.messages.onNext(MigrationMessage.create("rename project table", 100f));
    }
}
