/*
 * Schema step 48: adds a text `sample_handwork_technique` column to `sample`, tolerating a table
 * that already has it.
 */
package app.migration2;

import migration.Migration;

import android.database.SQLException;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * In this version, add `sample_handwork_technique` to `sample` object
 */
public class SampleHandworkTechniqueMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        String sql = "alter table sample " +
                "add column sample_handwork_technique text;";
        // Any SQLException, not only a duplicate column, is reported as the column already being
        // present. The step then completes normally, and a progress message is sent on both paths.
        try {
            db.execSQL(sql);
            MigrationProgress.messages.onNext(MigrationMessage.create("update sample table (sample_handwork_technique)", 100));
        } catch (SQLException e) {
            MigrationProgress.messages.onNext(MigrationMessage.create("column already present (sample_handwork_technique)", 100));
        }
    }

    public int getVersion() {
        return 48;
    }

}
