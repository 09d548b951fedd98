/*
 * Schema step 57 adds a purchase_token text column to project, tolerating a failing alter, then
 * posts a progress message.
 */
package app.migration2;

import migration.Migration;

import android.database.SQLException;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AddPurchaseTokenColumn extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        String sql1 = "alter table project add column purchase_token text;";

        // Any android.database.SQLException from the alter is swallowed, so the step and its
        // message go ahead whether or not the column was added.
        try {
            database.execSQL(sql1);
        } catch (SQLException ignored) {
            // the column may already exist
        }

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("update project table (purchase_token)", 100f));
    }

    public int getVersion() {
        return 57;
    }

}
