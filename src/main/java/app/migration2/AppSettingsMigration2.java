/*
 * Schema step 17: inserts a `grid_symbols` row into `AppSettings` with the value false. It
 * announces its version before the write and a completion message after it.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;

/**
 * adds the `grid_symbols` application setting (disabled)
 */
public class AppSettingsMigration2 extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // String.valueOf(false) gives the text 'false', so the setting is stored as that string
        // rather than as 0 or 1.
        db.execSQL(String.format(
                "insert into `AppSettings`" +
                        "(`settingsKey`,`settingsValue`)" +
                        " values ('%s','%s')",
                "grid_symbols",
                String.valueOf(false)
        ));

        MigrationProgress.messages.onNext(MigrationMessage.create("update app settings", 100));
    }

    public int getVersion() {
        return 17;
    }

}
