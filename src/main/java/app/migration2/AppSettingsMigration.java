/*
 * Schema version 15 marks every project that already has a non-empty working type as set up,
 * creates a key/value AppSettings table and fills it with two keys whose value is "0". It reports
 * progress at 25, 50, 75 and 100 percent as it goes.
 */
package app.migration2;

import migration.Migration;

import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AppSettingsMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 15;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // `update or ignore` skips any row whose update would break a constraint instead of
        // aborting the statement. Rows with a null or empty workingType keep their current flag.
        db.execSQL("update or ignore `Project` set `workingTypeSetupDone`=1 where `workingType` != '' and `workingType` is not null;");

        MigrationProgress.messages.onNext(MigrationMessage.create("update project (workingTypeSetupDone=1)", 25f));

        String createTable = "create table if not exists `AppSettings`(" +
                "`id` integer," +
                "`settingsKey` text," +
                "`settingsValue` text, primary key(`id`)" +
                ");";
        db.execSQL(createTable);

        MigrationProgress.messages.onNext(MigrationMessage.create("create app settings table", 50f));
        MigrationProgress.messages.onNext(MigrationMessage.create("insert app settings value", 75f));

        // Both inserts leave `id` unset, so SQLite assigns it as the integer primary key.
        // settingsKey has no unique constraint, so each run adds new rows rather than replacing
        // the existing ones.
        String insert = String.format("insert into `AppSettings`(`settingsKey`,`settingsValue`) values ('%s','%s')", "pixel_size", String.valueOf(0));
        db.execSQL(insert);
        insert = String.format("insert into `AppSettings`(`settingsKey`,`settingsValue`) values ('%s','%s')", "selection_color", String.valueOf(0));
        db.execSQL(insert);

        MigrationProgress.messages.onNext(MigrationMessage.create("migrated app settings", 100f));
    }
}
