/*
 * Schema step 29 sets last_sync_timestamp on every Project row to the current time in
 * milliseconds, then posts a progress message.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Locale;

public class UpdateProjectSyncTimestamp extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        long timestamp = System.currentTimeMillis();
        // Locale.ENGLISH keeps the %d output in ASCII digits, and with no where clause all rows
        // get the same value.
        String sql = String.format(Locale.ENGLISH, "update or replace `Project` set `last_sync_timestamp` = %d;", timestamp);
        database.execSQL(sql);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("update project table (sync-timestamp)", 100f));
    }

    public int getVersion() {
        return 29;
    }

}
