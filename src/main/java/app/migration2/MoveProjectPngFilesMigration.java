/*
 * Schema version 38 moves each regular .png file found directly in the app's internal files
 * directory into its project-files subdirectory, and reports progress for each file it moves.
 */
package app.migration2;

import migration.Migration;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

import app.migration2.MigrationProgress.MigrationMessage;
import app.util.FileUtils;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.File;

public class MoveProjectPngFilesMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 38;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        final Context context = FlowManager.getContext();
        FileUtils.createInternalProjectDir(context);

        final File filesDir = context.getFilesDir();
        // Only the top level of the files directory is scanned. Directories, including
        // project-files itself, fail the isFile check and stay where they are.
        final File[] fileList = filesDir.listFiles();
        final int total = fileList.length;
        int i = 0;

        for (final File f : fileList) {
            final String filename = f.getName();

            if (f.isFile() && filename.endsWith(".png")) {
                final File src = FileUtils.getInternalFile(context, filename);
                final File dst = FileUtils.getInternalFile(context, "project-files" + File.separator + filename);

                FileUtils.moveFile(src, dst);

                // i counts every entry in the listing, not only the moved PNGs, so progress
                // reflects position in the full listing; with 3 entries the values are 0, 50 and
                // 100.
                MigrationProgress.messages.onNext(
                        MigrationMessage.create("move files to project files folder", i * 100f / Math.max(1, total - 1))
                );
            }
            i++;
        }
    }
}
