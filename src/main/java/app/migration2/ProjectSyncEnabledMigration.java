/*
 * Schema step 50: adds a `sync_enabled` column to `project`, reporting progress before and after.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

public class ProjectSyncEnabledMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // `bool` is not a native SQLite type; that declared name only gives the column numeric
        // affinity.
        String sql = "alter table project " +
                "add column sync_enabled bool default false;";
        db.execSQL(sql);

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table (sync_enabled)", 100));
    }

    public int getVersion() {
        return 50;
    }

}
