/*
 * Schema version 41 adds flip_x and flip_y columns to project. Then, for each project that has a
 * grid_data row, a stored grid blob and a decodable filtered PNG, it rewrites the palette index
 * bytes in that blob. migrate finds the grid row and loads the bitmap. applyPaletteColors matches
 * each pixel of the bitmap to the nearest color in the project's palette, writes that palette
 * index into every second byte of the blob and saves the blob back. Bitmaps are recycled and
 * garbage collection is requested to keep memory use down.
 */
package app.migration2;

import migration.Migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseIntArray;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;

import app.migration2.MigrationProgress.MigrationMessage;
import app.util.BitmapUtils;
import app.util.DatabaseUtils2;
import app.util.FileUtils;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.File;
import java.util.Locale;

public class GridDataColorIndexMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 41;
    }


    /**
     * Precondition: gridData holds at least two bytes per bitmap pixel, because pixel i writes
     * gridData[i * 2 + 1]; the even bytes stay as they are. The method owns filteredBitmap and
     * recycles it on every return path. It returns without writing when the project has no
     * palette_index rows or none of them resolve to a color.
     */
    private void applyPaletteColors(final int gridDataId, final int projectId, byte[] gridData, Bitmap filteredBitmap, DatabaseWrapper db) {
        final int width = filteredBitmap.getWidth();
        final int height = filteredBitmap.getHeight();
        final int pixelCount = width * height;
        final int[] pixels = new int[pixelCount];

        int color, paletteIndex, red0, green0, blue0, distance, red1, green1, blue1;

        filteredBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // paletteColors maps a color int to its palette index. foundPaletteColors caches the index
        // chosen for each pixel color, so each distinct color is searched only once. Palette
        // entries that share a color_int collapse into one key, and the later cursor row wins.
        final SparseIntArray paletteColors = new SparseIntArray();
        final SparseIntArray foundPaletteColors = new SparseIntArray();

        final Cursor paletteIndexCursor = db.rawQuery(
                "select `color_index`, `color_id` from `palette_index` where `project_id` = ?;",
                new String[] { String.valueOf(projectId) }
        );
        final int total = paletteIndexCursor.getCount();

        if (total == 0) {
            paletteIndexCursor.close();
            filteredBitmap.recycle();
            return;
        }

        int j = 0;

        while (paletteIndexCursor.moveToNext()) {
            // Progress spreads over 0 to 100 across the palette rows; with 5 rows, j = 0..4 gives
            // 0, 25, 50, 75 and 100. Math.max keeps a single row from dividing by zero.
            final float progress = j * 100f / Math.max(1, total - 1);

            paletteIndex = paletteIndexCursor.getInt(paletteIndexCursor.getColumnIndex("color_index"));

            final Cursor colorIdCursor = db.rawQuery(
                    "select `color_int` from `color` where `color_id` = ? limit 1;",
                    new String[] { paletteIndexCursor.getString(paletteIndexCursor.getColumnIndex("color_id")) }
            );

            if (colorIdCursor.moveToFirst()) {
                paletteColors.put(colorIdCursor.getInt(colorIdCursor.getColumnIndex("color_int")), paletteIndex);
            } else {
                // A palette entry whose color_id has no color row is reported and left out of the
                // nearest-color search.
                MigrationProgress.messages.onNext(MigrationMessage.create("did not find a matching color in the database", 100f));
            }

            MigrationProgress.messages.onNext(MigrationMessage.create("lookup palette color", progress));

            colorIdCursor.close();

            j++;
        }

        paletteIndexCursor.close();

        if (paletteColors.size() == 0) {
            filteredBitmap.recycle();
            return;
        }

        for (int i = 0; i < pixelCount; i++) {
            color = pixels[i];

            // get(color, -1) returns -1 for a pixel color that has not been matched yet.
            if (foundPaletteColors.get(color, -1) == -1) {
                paletteIndex = 0;
                distance = 0;

                // nearest palette color by squared RGB distance
                for (int k = 0; k < paletteColors.size(); k++) {
                    final int paletteColor = paletteColors.keyAt(k);
                    final int paletteColorIndex = paletteColors.get(paletteColor);

                    red0 = Color.red(paletteColor);
                    green0 = Color.green(paletteColor);
                    blue0 = Color.blue(paletteColor);

                    red1 = Color.red(color);
                    green1 = Color.green(color);
                    blue1 = Color.blue(color);

                    // Squared distance gives the same nearest color as true distance without
                    // taking a square root. Example: pixel (10,20,30) against palette (13,24,30)
                    // gives 9 + 16 + 0 = 25. Alpha is not considered.
                    final int distanceLoop = (red0 - red1) * (red0 - red1) + (green0 - green1) * (green0 - green1) + (blue0 - blue1) * (blue0 - blue1);

                    // k == 0 seeds the minimum with the first entry, and a tie keeps the earlier
                    // entry. SparseIntArray keeps its keys in ascending order, so among equal
                    // distances the smallest color int wins.
                    if (k == 0 || distanceLoop < distance) {
                        distance = distanceLoop;
                        paletteIndex = paletteColorIndex;
                    }
                }

                foundPaletteColors.put(color, paletteIndex);
            } else {
                paletteIndex = foundPaletteColors.get(color);
            }

            // The cast keeps only the low 8 bits, so a palette index above 255 wraps; for example,
            // 300 is stored as 44.
            gridData[i * 2 + 1] = (byte) paletteIndex;
        }

        final ContentValues cv = new ContentValues();

        cv.put("grid_data", gridData);

        // REPLACE settles a constraint conflict by replacing the clashing row instead of failing
        // the update.
        db.updateWithOnConflict(
                "grid_data",
                cv,
                "id = ?",
                new String[] { Integer.toString(gridDataId) },
                ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.REPLACE)
        );

        filteredBitmap.recycle();
        System.gc();
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // These alters are not wrapped in a try, so a column that already exists makes an
        // SQLException propagate out of migrate.
        db.execSQL("alter table `project` add column `flip_x` integer default 0;");
        db.execSQL("alter table `project` add column `flip_y` integer default 0;");

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table (flip_x, flip_y)", 100f));

        byte[] gridData;

        final Cursor projectCursor = db.rawQuery("select `id` from `project`;", null);
        final int projectCursorCount = projectCursor.getCount();
        int i = 0;

        while (projectCursor.moveToNext()) {
            // i advances only after a project's grid row has been processed, so skipped projects
            // do not move the progress value.
            final float progress = i * 100f / Math.max(1, projectCursorCount - 1);
            final int projectId = projectCursor.getInt(projectCursor.getColumnIndex("id"));
            final Cursor gridDataCursor = db.rawQuery(
                    "select `id` from `grid_data` where `project_id` = ?;",
                    new String[] { String.valueOf(projectId) }
            );

            // Only the first grid_data row of each project is used.
            if (gridDataCursor.moveToFirst()) {
                final int gridDataId = gridDataCursor.getInt(gridDataCursor.getColumnIndex("id"));

                // The cursor is closed before the checks below, so skipping a project with
                // continue leaves no grid cursor open.
                gridDataCursor.close();

                final String fileNameFiltered = String.format(Locale.ENGLISH, "filtered-project-%d.png", projectId);
                Bitmap filterBitmap;

                gridData = DatabaseUtils2.readBlob(db, "grid_data", "grid_data", gridDataId);

                // Projects without a blob, a filtered PNG or a decodable bitmap are skipped and no
                // message is published for them.
                if (gridData == null) {
                    continue;
                }

                final File fileFiltered = FileUtils.resolveProjectFile(FlowManager.getContext(), getVersion() - 1, fileNameFiltered);

                if (!fileFiltered.exists()) {
                    continue;
                }

                filterBitmap = BitmapUtils.loadBitmap(FlowManager.getContext(), fileFiltered);

                if (filterBitmap == null) {
                    continue;
                }

                // applyPaletteColors recycles filterBitmap itself, so the bitmap must not be used
                // after this call.
                applyPaletteColors(gridDataId, projectId, gridData, filterBitmap, db);

                MigrationProgress.messages.onNext(
                        MigrationMessage.create(String.format(Locale.ENGLISH, "fix color indices for grid data <%d>", gridDataId), progress)
                );

                i++;
            } else {
                gridDataCursor.close();
            }
        }

        projectCursor.close();

        System.gc();
    }
}
