/*
 * Adds the last_edit_timestamp column to Project, then stamps last_sync_timestamp on every project
 * with the current time, posting a progress message after each step. It reports schema version 30
 * to the shared progress channel first.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Locale;

public class AddEditTimestamp extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        String sql1 = "alter table `Project` add column `last_edit_timestamp` integer;";
        database.execSQL(sql1);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("update project table (edit-timestamp", 100f));

        // One timestamp is taken so that every row gets the same value, and Locale.ENGLISH keeps
        // the %d output as ASCII digits inside the SQL.
        long timestamp = System.currentTimeMillis();
        String sql2 = String.format(Locale.ENGLISH, "update or replace `Project` set `last_sync_timestamp` = %d;", timestamp);
        database.execSQL(sql2);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("update project table (sync-timestamp=curr)", 100f));
    }

    public int getVersion() {
        return 30;
    }

}
