/*
 * Schema version 14 creates the FileCache table if it does not exist yet and reports completion.
 */
package app.migration2;

import migration.Migration;

import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class FileCacheTableMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 14;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // valueType and value are each unique, so the table holds at most one row per valueType
        // and one per value. `if not exists` leaves an existing FileCache table exactly as it is,
        // layout included.
        final String createTable =
                "create table if not exists `FileCache`(" +
                        "`id` integer," +
                        "`relationId` integer," +
                        "`valueType` integer unique," +
                        "`value` text unique, primary key(`id`)" +
                        ");";
        db.execSQL(createTable);

        MigrationProgress.messages.onNext(MigrationMessage.create("add file cache table", 100f));
    }
}
