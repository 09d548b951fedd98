/*
 * Schema step 47: adds an integer `sample_id` column to `project`, reporting progress before and
 * after.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * In this version extend the project table with the `sample_id` column
 */
public class ProjectSampleIdMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // The default gives every existing project sample_id 0 rather than null; the column is not
        // declared as a foreign key to `sample`.
        String sql = "alter table project " +
                "add column sample_id integer default 0;";
        db.execSQL(sql);

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table (sample_id)", 100));
    }

    public int getVersion() {
        return 47;
    }

}
