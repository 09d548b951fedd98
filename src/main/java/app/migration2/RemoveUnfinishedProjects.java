/*
 * Schema step 58 deletes projects whose grid_data blob is null, together with their palette_index
 * rows and the grid_data rows themselves, then posts a message.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class RemoveUnfinishedProjects extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        String delIndex = "delete from palette_index where project_id in " +
                "(select project_id from grid_data where grid_data is null);";
        database.execSQL(delIndex);

        String delProject = "delete from project where id in " +
                "(select project_id from grid_data where grid_data is null);";
        database.execSQL(delProject);

        // This delete runs last because the two statements above find projects through these very
        // rows.
        String delGridData = "delete from grid_data where grid_data is null;";
        database.execSQL(delGridData);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("removed projects with unfinished setup", 100f));
    }

    public int getVersion() {
        return 58;
    }

}
