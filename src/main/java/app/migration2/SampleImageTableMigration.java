/*
 * Schema step 46: creates the `sample_image` table, which ties each image row to a `sample` id.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * In this version, create the `sample_image` table
 */
public class SampleImageTableMigration extends LegacyMigration implements Migration  {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // `sample_id` is required. Its foreign key takes no action on update or delete, so changes
        // to a `sample` row never cascade to its images.
        String sql = "create table if not exists `sample_image` (" +
                "`id`integer primary key autoincrement," +
                "`sample_id`integer not null," +
                "foreign key(`sample_id`) references `sample`(`id`) on update no action on delete no action" +
                ");";
        db.execSQL(sql);

        MigrationProgress.messages.onNext(MigrationMessage.create("add sample image table", 100));
    }

    public int getVersion() {
        return 46;
    }

}
