/*
 * Schema step 27 creates the Pegboard table with an autoincrement id, pegsX and pegsY counts and a
 * brand column, then posts a progress message.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class CreatePegboardTable extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        // The if not exists clause makes a rerun a no-op instead of an error when the table is
        // already there.
        String sql = "create table if not exists `Pegboard`("
                + "`id` integer primary key autoincrement,"
                + "`pegsX` integer,"
                + "`pegsY` integer,"
                + "`brand` null"
                + ");";

        database.execSQL(sql);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("add pegboard", 100f));
    }

    public int getVersion() {
        return 27;
    }

}
