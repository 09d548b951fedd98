/*
 * Schema version 35 makes sure the internal project directory exists, then has
 * ProjectFileMigrationHelper move each project's cropped and filtered PNGs into it, and reports
 * completion at 100 percent.
 */
package app.migration2;

import migration.Migration;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

import app.migration2.MigrationProgress.MigrationMessage;
import app.util.FileUtils;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class MoveProjectFilesMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 35;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        final Context context = FlowManager.getContext();
        // The directory is created before the helper runs, so its target folder is in place when
        // the moves start.
        FileUtils.createInternalProjectDir(context);

        ProjectFileMigrationHelper.moveProjectFiles(context, db);

        MigrationProgress.messages.onNext(MigrationMessage.create("move project files", 100f));
    }
}
