/*
 * Schema version 13 gives the TableMigration base the Project table and two of its columns. In
 * migrateRow it seeds five color palettes through a new ColorSeedMigration; the cursor row is
 * never read.
 */
package app.migration2;

import migration.Migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ProjectRowMigration extends TableMigration implements Migration {
    @Override
    public String getTableName() {
        return "Project";
    }

    @Override
    public String[] getColumns() {
        return new String[] { "id", "filenameImageFiltered" };
    }

    @Override
    public void migrateRow(DatabaseWrapper db, Cursor c) {
        MigrationProgress.publishProgress(getVersion());

        // Each call builds a new seeder and publishes progress again, so every call to migrateRow
        // seeds all five palettes anew.
        final ColorSeeder seedMigration = new ColorSeedMigration();

        seedMigration.seedDefault(db);
        seedMigration.seedHama(db);
        seedMigration.seedArtkal(db);
        seedMigration.seedPyssla(db);
        seedMigration.seedPysslaExt(db);
    }

    public int getVersion() {
        return 13;
    }
}
