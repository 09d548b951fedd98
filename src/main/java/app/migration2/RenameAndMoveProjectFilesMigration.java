/*
 * Schema version 39 makes sure the internal and external project directories exist. If write
 * access to external storage is granted, it walks the PNG names in the internal files directory:
 * it moves the external file with the same name into the external project-files folder, and
 * renames internal cropped files to raw before moving them into the internal project-files folder.
 * It always finishes by running ProjectFileMigrationHelper, whether or not the permission was
 * granted.
 */
package app.migration2;

import migration.Migration;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.raizlabs.android.dbflow.config.FlowManager;

import app.migration2.MigrationProgress.MigrationMessage;
import app.util.FileUtils;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.File;

public class RenameAndMoveProjectFilesMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 39;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        final Context context = FlowManager.getContext();
        FileUtils.createInternalProjectDir(context);
        FileUtils.createExternalProjectDir(context);

        final File filesDir = context.getFilesDir();
        final File[] fileList = filesDir.listFiles();

        // Without the permission the file loop is skipped entirely, and only the helper's moves
        // below take place.
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            int i = 0;

            for (final File f : fileList) {
                final float progress = i * 100f / Math.max(1, fileList.length - 1);
                final String filename = f.getName();

                if (f.isFile() && filename.endsWith(".png")) {
                    MigrationProgress.messages.onNext(MigrationMessage.create(String.format("moving project file <%s>", filename), progress));

                    // move to external folder
                    final File extSrc = FileUtils.getExternalFile(context, filename);
                    // The names come from the internal listing, but both the source and the
                    // destination of this move are in external storage.
                    final File extDst = FileUtils.getExternalFile(context, "project-files" + File.separator + filename);

                    FileUtils.moveFile(extSrc, extDst);

                    if (filename.startsWith("cropped")) {
                        // replace swaps every occurrence of "cropped", not only the prefix:
                        // cropped-project-7.png becomes raw-project-7.png.
                        final String newFileName = filename.replace("cropped", "raw");

                        FileUtils.renameFile(FileUtils.getInternalFile(context, filename), FileUtils.getInternalFile(context, newFileName));
                        FileUtils.moveFile(FileUtils.getInternalFile(context, newFileName), FileUtils.getInternalFile(context, "project-files" + File.separator + newFileName));

                        MigrationProgress.messages.onNext(MigrationMessage.create(String.format("rename and move files <%s, %s>", filename, newFileName), progress));
                    }
                }

                i++;
            }
        }

        // This runs after the loop, so an internal cropped file already renamed above no longer
        // exists under its cropped name when the helper looks for it.
        ProjectFileMigrationHelper.moveProjectFiles(context, db);
    }
}
