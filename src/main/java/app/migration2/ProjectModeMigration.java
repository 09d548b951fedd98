/*
 * Schema version 36 adds an integer project_mode column to project, sets it to 0 for existing
 * rows, and reports completion.
 */
package app.migration2;

import migration.Migration;

import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ProjectModeMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 36;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // This alter is not wrapped in a try, so a column that already exists makes the statement
        // throw out of migrate.
        db.execSQL("alter table `project` add column `project_mode` integer default 0;");

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table (project_mode)", 100f));
    }
}
