/*
 * Schema step 28 adds access_token, edit_token and last_sync_timestamp columns to Project and
 * posts one message. Step 29 fills last_sync_timestamp, and RenameProjectTable at step 31 copies
 * all three columns into the rebuilt table, so they must exist before then.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AddProjectSyncColumns extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        String accessToken = "alter table `Project` add column `access_token` text;";
        database.execSQL(accessToken);

        String editToken = "alter table `Project` add column `edit_token` text;";
        database.execSQL(editToken);

        String lastSyncTimestamp = "alter table `Project` add column `last_sync_timestamp` integer;";
        database.execSQL(lastSyncTimestamp);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("update project table (syncing)", 100f));
    }

    public int getVersion() {
        return 28;
    }

}
