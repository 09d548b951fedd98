/*
 * Schema step 2 adds projectId, r, g and b integer columns to PaletteColor, then drops the Palette
 * table if it exists, posting a message after each stage.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AddPaletteColorColumns extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        // SQLite's ALTER TABLE adds one column per statement, so each column is its own statement,
        // run in this order.
        String projectId = "alter table `PaletteColor` add column `projectId` integer;";
        database.execSQL(projectId);

        String red = "alter table `PaletteColor` add column `r` integer;";
        database.execSQL(red);

        String green = "alter table `PaletteColor` add column `g` integer;";
        database.execSQL(green);

        String blue = "alter table `PaletteColor` add column `b` integer;";
        database.execSQL(blue);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("update palette color", 100f));

        String sql2 = "drop table if exists Palette";
        database.execSQL(sql2);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("remove palette", 100f));
    }

    public int getVersion() {
        return 2;
    }

}
