/*
 * Schema step 5 adds an integer paletteId column to the project table and posts one progress
 * message. The unquoted lowercase name reaches the same table as `Project`, since SQLite table
 * names ignore case.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AddPaletteIdColumn extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        String sql1 = "alter table project add column paletteId integer;";
        database.execSQL(sql1);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("update project table", 100f));
    }

    public int getVersion() {
        return 5;
    }

}
