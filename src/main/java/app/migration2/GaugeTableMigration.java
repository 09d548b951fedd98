/*
 * Schema version 10 creates the Gauge table if it is missing and reports completion. The table has
 * integer gaugeS and gaugeR columns, real measurement columns (gaugeWeight, needle, woolWeight,
 * woolRunLength) and text brand and woolName columns.
 */
package app.migration2;

import migration.Migration;

import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class GaugeTableMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 10;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // `if not exists` makes a rerun leave any existing Gauge table and its columns untouched,
        // so a table created earlier with other columns is not brought in line with this layout.
        final String createDimensionTable =
                "create table if not exists `Gauge`(" +
                        "`id` integer," +
                        "`gaugeS` integer," +
                        "`gaugeR` integer," +
                        "`gaugeWeight` real," +
                        "`needle` real," +
                        "`brand` text," +
                        "`woolName` text," +
                        "`woolWeight` real," +
                        "`woolRunLength` real, primary key(`id`)" +
                        ");";
        db.execSQL(createDimensionTable);

        MigrationProgress.messages.onNext(MigrationMessage.create("add gauge table", 100f));
    }
}
