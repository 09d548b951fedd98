/*
 * Schema step 23: sets `craftMode` to 0 on every `Project` row, reporting progress before and
 * after the single update.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * reset the craft mode of all projects to 0
 */
public class CraftModeResetMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // The value is formatted into the SQL as the quoted text '0'; 'or ignore' skips any row
        // whose update would break a constraint instead of aborting the statement.
        db.execSQL(String.format("update or ignore `Project`" +
                " set `craftMode` = '%s';", String.valueOf(0)));

        MigrationProgress.messages.onNext(MigrationMessage.create("update project (craftMode=0)", 100));
    }

    public int getVersion() {
        return 23;
    }

}
