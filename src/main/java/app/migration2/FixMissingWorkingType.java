/*
 * Schema step 60 gives every project with progress above zero and no working_type a default JSON
 * working type, then posts a progress message.
 */
package app.migration2;

import migration.Migration;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FixMissingWorkingType extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        ContentValues contentValues = new ContentValues();
        contentValues.put("working_type", "{\"method\":\"default\",\"handedness\":\"right\"}");

        // Rows with progress 0 or null are untouched, since null > 0 is not true in SQL. No
        // selection arguments are needed because the condition has no placeholders.
        String conditions = "progress > 0 and working_type is null";
        database.updateWithOnConflict("project", contentValues, conditions, null, ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.FAIL));

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("fix missing project working type", 100f));
    }

    public int getVersion() {
        return 60;
    }

}
