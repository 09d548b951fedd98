/*
 * Schema step 55 drops the SelectionColor and UniqueModel tables, posting 50 percent after the
 * first drop and 100 after the second.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DropObsoleteTables extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        // The if exists clause lets each drop succeed when the table was never created or is
        // already gone.
        String sql1 = "drop table if exists `SelectionColor`;";
        database.execSQL(sql1);
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("remove selection color table", 50f));

        String sql2 = "drop table if exists `UniqueModel`;";
        database.execSQL(sql2);
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("remove unique model table", 100f));
    }

    public int getVersion() {
        return 55;
    }

}
