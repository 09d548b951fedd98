/*
 * Schema step 24: adds integer `plateSizeX` and `plateSizeY` columns to `Project`, both defaulting
 * to 0, reporting progress before and after.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * add `plateSize` support to project object
 */
public class ProjectPlateSizeMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        db.execSQL(
                "alter table Project " +
                        "add column plateSizeX " +
                        "integer default 0;"
        );
        // SQLite's alter table adds one column per statement, so the second column needs its own
        // statement.
        db.execSQL(
                "alter table Project " +
                        "add column plateSizeY " +
                        "integer default 0;"
        );

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table (plateSizeX, plateSizeY)", 100));
    }

    public int getVersion() {
        return 24;
    }

}
