/*
 * Used by the version 35 and 39 migrations. For each project id it moves two internal PNGs into
 * the project-files subdirectory: cropped-project-N.png becomes raw-project-N.png, and
 * filtered-project-N.png keeps its name. The two moves are tried separately, so a failure on one
 * file is logged and the loop goes on.
 */
package app.migration2;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.migration2.MigrationProgress.MigrationMessage;
import app.util.FileUtils;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Locale;

abstract class ProjectFileMigrationHelper {
    static void moveProjectFiles(Context context, DatabaseWrapper db) {
        final Cursor cursor = db.query(
                "project",
                new String[] { "id" },
                null,
                null,
                null,
                null,
                null
        );
        // total counts two moves per project. Progress is computed once per project, before both
        // moves, while index advances by two; with 3 projects total is 6 and the values are 0, 40
        // and 80, each reported twice.
        final int total = cursor.getCount() * 2;
        int index = 0;

        // moveToFirst returns false on an empty table, so the division by total - 1 never runs
        // with total = 0.
        if (cursor.moveToFirst()) {
            do {
                final float progress = index * 100f / (total - 1);
                // Column 0 is id, the only column queried.
                final int projectId = cursor.getInt(0);

                try {
                    FileUtils.moveFile(
                            FileUtils.getInternalFile(context, String.format(Locale.ENGLISH, "cropped-project-%d.png", projectId)),
                            FileUtils.getInternalFile(context, String.format(Locale.ENGLISH, "%s/raw-project-%d.png", "project-files", projectId))
                    );
                    MigrationProgress.messages.onNext(MigrationMessage.create(
                            String.format(Locale.ENGLISH, "moved project file <%d>", projectId),
                            progress
                    ));
                } catch (final Exception e) {
                    // Any exception from the move is logged and swallowed. The progress message is
                    // sent only when moveFile returns normally.
                    Log.e("migration", "file not moved");
                }
                index++;

                try {
                    FileUtils.moveFile(
                            FileUtils.getInternalFile(context, String.format(Locale.ENGLISH, "filtered-project-%d.png", projectId)),
                            FileUtils.getInternalFile(context, String.format(Locale.ENGLISH, "%s/filtered-project-%d.png", "project-files", projectId))
                    );
                    MigrationProgress.messages.onNext(MigrationMessage.create(
                            String.format(Locale.ENGLISH, "moved project file <%d>", projectId),
                            progress
                    ));
                } catch (final Exception e) {
                    Log.e("migration", "file not moved");
                }
                index++;

            } while (cursor.moveToNext());
        }
        cursor.close();
    }
}
