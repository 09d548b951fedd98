/*
 * Schema step 21: adds a nullable integer `craftMode` column to `project`, reporting progress
 * before and after.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * add `craftMode` column to the project table
 */
public class ProjectCraftModeMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // No default is given, so existing projects read craftMode as null until step 23 sets it
        // to 0.
        db.execSQL(
                "alter table project " +
                        "add column craftMode integer;"
        );

        MigrationProgress.messages.onNext(MigrationMessage.create("update project (craftMode)", 100));
    }

    public int getVersion() {
        return 21;
    }

}
