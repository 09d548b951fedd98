/*
 * Schema step 26: adds an integer `softDelete` column to `Project`, reporting progress before and
 * after.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * add `softDelete` support to project object
 */
public class ProjectSoftDeleteMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // The default of 0 means every existing project starts with softDelete = 0 rather than
        // null.
        db.execSQL(
                "alter table Project " +
                        "add column softDelete " +
                        "integer default 0;"
        );

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table (softDelete)", 100));
    }

    public int getVersion() {
        return 26;
    }

}
