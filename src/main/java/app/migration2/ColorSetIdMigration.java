/*
 * Schema version 37 adds a text `set_id` column to the color table and sets it to 'none' for
 * existing rows.
 */
package app.migration2;

import migration.Migration;

import android.database.SQLException;

import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ColorSetIdMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 37;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        try {
            // An SQLException, such as the one raised when the column already exists, is swallowed
            // so the step can run again. Progress is reported either way.
            db.execSQL("alter table `color` add column `set_id` text default 'none';");
        } catch (final SQLException ignored) { }

        MigrationProgress.messages.onNext(MigrationMessage.create("update color table (set_id)", 100f));
    }
}
