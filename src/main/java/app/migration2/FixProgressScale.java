/*
 * Schema step 59 turns progress values stored as percentages into fractions, such as 45 into 0.45.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FixProgressScale extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        // Dividing by 100.0 keeps the division real, where integer 45 / 100 would give 0.
        String sql1 = "update project set progress = progress / 100.0 where progress is not null and progress > 1.0;";
        database.execSQL(sql1);
    }

    public int getVersion() {
        return 59;
    }

}
