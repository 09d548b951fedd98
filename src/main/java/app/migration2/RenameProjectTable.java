/*
 * Schema step 31 moves each project's gridData blob into a new grid_data table and creates
 * palette_index. It then rebuilds the project table without the gridData column: it renames the
 * old table, creates the new one, copies rows across and drops the old one. The statements must
 * run in this order, because each relies on the tables the previous ones left behind.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class RenameProjectTable extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        // project_id is unique with fail on conflict, so each project has at most one grid row,
        // and a second insert for the same project stops the statement.
        String sql3 = "create table if not exists `grid_data`("
                + "`id` integer primary key autoincrement,"
                + "`project_id` integer unique on conflict fail,"
                + "`grid_data` blob"
                + ");";

        database.execSQL(sql3);

        // Rows are keyed by project and color index together, so one project can hold many indexes
        // but each index only once.
        String sql31 = "create table if not exists `palette_index` ("
                + "`project_id`integer,"
                + "`color_index`integer,"
                + "`color_id`text,"
                + "`amount_total`integer not null default 0,"
                + "primary key(project_id,color_index)"
                + ");";

        database.execSQL(sql31);

        // The blobs are copied out while the old table still has its gridData column, and the
        // copied id becomes project_id.
        String sql4 = "insert into `grid_data` (`project_id`, `grid_data`) select `id`, `gridData` from `Project`;";
        database.execSQL(sql4);

        // SQLite table names ignore case, so `Project` and `project` are one name; renaming first
        // frees that name, otherwise the create below would be skipped by if not exists.
        String sql5 = "alter table `Project` rename to `project_old`;";
        database.execSQL(sql5);

        // The new table lists every column the copy below fills, plus currentIndex, which starts
        // null for all rows.
        String sql6 = "create table if not exists `project`("
                + "`id` integer primary key autoincrement,"
                + "`archived` integer,"
                + "`filenameImageCropped` text,"
                + "`filenameImageFiltered` text,"
                + "`name` text,"
                + "`gaugeS` real,"
                + "`gaugeR` real,"
                + "`requiredS` integer,"
                + "`requiredR` integer,"
                + "`formatW` integer,"
                + "`formatH` integer,"
                + "`progress` real,"
                + "`currentIndex` integer,"
                + "`selectionX` integer,"
                + "`selectionY` integer,"
                + "`workingType` text,"
                + "`workingTypeSetupDone` integer,"
                + "`craftMode` integer,"
                + "`projectUnlocked` integer,"
                + "`plateSizeX` integer,"
                + "`plateSizeY` integer,"
                + "`softDelete` integer,"
                + "`access_token` text,"
                + "`edit_token` text,"
                + "`last_sync_timestamp` integer,"
                + "`last_edit_timestamp` integer"
                + ");";

        database.execSQL(sql6);

        // currentIndex is not copied over
        String sql7 = "insert into `project` ("
                + "`id`,"
                + "`archived`,"
                + "`filenameImageCropped`,"
                + "`filenameImageFiltered`,"
                + "`name`,"
                + "`gaugeS`,"
                + "`gaugeR`,"
                + "`requiredS`,"
                + "`requiredR`,"
                + "`formatW`,"
                + "`formatH`,"
                + "`progress`,"
                + "`selectionX`,"
                + "`selectionY`,"
                + "`workingType`,"
                + "`workingTypeSetupDone`,"
                + "`craftMode`,"
                + "`projectUnlocked`,"
                + "`plateSizeX`,"
                + "`plateSizeY`,"
                + "`softDelete`,"
                + "`access_token`,"
                + "`edit_token`,"
                + "`last_sync_timestamp`,"
                + "`last_edit_timestamp`"
                + ") select "
                + "`id`,"
                + "`archived`,"
                + "`filenameImageCropped`,"
                + "`filenameImageFiltered`,"
                + "`name`,"
                + "`gaugeS`,"
                + "`gaugeR`,"
                + "`requiredS`,"
                + "`requiredR`,"
                + "`formatW`,"
                + "`formatH`,"
                + "`progress`,"
                + "`selectionX`,"
                + "`selectionY`,"
                + "`workingType`,"
                + "`workingTypeSetupDone`,"
                + "`craftMode`,"
                + "`projectUnlocked`,"
                + "`plateSizeX`,"
                + "`plateSizeY`,"
                + "`softDelete`,"
                + "`access_token`,"
                + "`edit_token`,"
                + "`last_sync_timestamp`,"
                + "`last_edit_timestamp`"
                + " from `project_old`;";

        // Copying id unchanged keeps grid_data.project_id pointing at the right project. The
        // select needs the sync and edit-timestamp columns from steps 28 and 30 to exist in the
        // old table.
        database.execSQL(sql7);

        // Old columns missing from the new table, such as gridData and the paletteId column from
        // step 5, are discarded here.
        String sql8 = "drop table `project_old`;";
        database.execSQL(sql8);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("rename project table", 100f));
    }

    public int getVersion() {
        return 31;
    }

}
