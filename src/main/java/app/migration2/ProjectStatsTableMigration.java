/*
 * Schema step 20: creates the `ProjectStats` table, holding a project reference, timing values and
 * stitch check counters per row.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * create `ProjectStats` table
 */
public class ProjectStatsTableMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // 'if not exists' makes a rerun a no-op, even if an existing table has other columns.
        // `projectId` carries no foreign key. Because `id` is an integer primary key, SQLite
        // assigns it when an insert leaves it null.
        String sql = "create table if not exists `ProjectStats`(" +
                "`id` integer,`projectId` integer,`lastUsageTimestamp` integer," +
                "`averageStitchDuration` integer," +
                "`projectDuration` integer," +
                "`averageColorChangeDuration` integer," +
                "`averageRowDuration` integer," +
                "`stitchCheckCount` integer," +
                "`stitchUnCheckCount` integer, " +
                "primary key(`id`)" +
                ");";
        db.execSQL(sql);

        MigrationProgress.messages.onNext(MigrationMessage.create("add project stats table", 100));
    }

    public int getVersion() {
        return 20;
    }

}
