package app.migration2;

import migration.Migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.text.TextUtils;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;
import app.db.Peg;
import app.util.BitmapUtils;
import app.util.DatabaseUtils2;
import app.util.FileUtils;

/**
 * Re-indexes the palette indices stored in the second byte of each grid_data cell,
 * using the colors of the project's filtered full-size bitmap.
 */
public class GridDataPaletteMigration extends LegacyMigration implements Migration {

    /**
     * get the full bitmap image and convert the (secondary) database values accordingly
     *
     * @param id id of specific grid_data reference row <br>
     * @param projectId references the id in the Project table
     * @param gridData byte array with raw grid_data bytes also importantly containing the original palette_index (in second byte)
     * @param bitmap reference bitmap containing the true color values of the grid_data that should be migrated
     * @param db {@link DatabaseWrapper} used to query and update the rows
     */
    private void remapPaletteIndices(
            int id, int projectId, byte[] gridData, Bitmap bitmap, DatabaseWrapper db
    ) {
        // palette colors of the project from which we choose
        SparseIntArray closestUniqueColors = new SparseIntArray();

        // read all pixels of the bitmap
        int[] colors = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row with stride = width, so pos = y * width + x; the
        // writes into gridData below assume the cells are stored in the same order.
        bitmap.getPixels(colors, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // caches the palette index already found for a pixel color
        SparseIntArray salvagedColorCount = new SparseIntArray();

        // Each row maps a palette index used in grid_data (color_index) to a color_id; the
        // candidate set is built only from this project's rows.
        String query = "select `color_index`, `color_id` from `palette_index` where `project_id` = ?;";
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(projectId) });
        while (cursor.moveToNext()) {
            // get the current index as in the grid_data
            int color_index = cursor.getInt(cursor.getColumnIndex("color_index"));

            // get color_int associated with current palette_index
            String color_id = cursor.getString(cursor.getColumnIndex("color_id"));
            // Only the first matching color row is used, because of limit 1.
            Cursor cursor1 = db.rawQuery("select `color_int` from `color` where `color_id` = ? limit 1;", new String[] { color_id });
            if (cursor1.moveToFirst()) {
                int colorInt = cursor1.getInt(cursor1.getColumnIndex("color_int"));
                // Keyed by color int, so two palette indices with the same color int collapse into
                // one entry, and the later row wins.
                closestUniqueColors.put(colorInt, color_index);
            } else {
                // A palette entry without a color is only reported; its index is left out of the
                // candidates and no pixel can map to it.
                MigrationProgress.messages.onNext(MigrationMessage.create(
                        "did not find a matching color in the database", 100
                ));
            }
            cursor1.close();
        }
        cursor.close();

        // With no usable palette colors, a fresh palette is built from the default colors.
        if (closestUniqueColors.size() > 0) {
            for (int pos = 0;  pos < colors.length;  ++pos) {
                int pixelColor = colors[pos];

                // salvage previously calculated or newly calculate the closest matching palette index
                // remember, closestUniqueColors store it in the following format: colorInt -> paletteIndex
                int colorIndex;
                // -1 marks a pixel color that has not been looked up yet.
                if (salvagedColorCount.get(pixelColor, -1) == -1) {
                    int i = 0;
                    colorIndex = 0;
                    // The start value never decides anything, because the first candidate (i == 0)
                    // is always taken.
                    int closestColorDelta = 0;

                    // pick the palette color with the smallest squared RGB distance
                    for (int h = 0; h < closestUniqueColors.size(); ++h) {
                        int colorInt = closestUniqueColors.keyAt(h);
                        int paletteIndex = closestUniqueColors.get(colorInt);

                        int redDelta = Color.red(colorInt) - Color.red(pixelColor);
                        int greenDelta = Color.green(colorInt) - Color.green(pixelColor);
                        int blueDelta = Color.blue(colorInt) - Color.blue(pixelColor);
                        // Squared RGB distance, alpha ignored. Palette (255,0,0) against pixel
                        // (250,10,0) gives 25 + 100 + 0 = 125; the maximum 3 * 255 * 255 = 195075
                        // fits in an int.
                        int delta = redDelta * redDelta + greenDelta * greenDelta + blueDelta * blueDelta;

                        // Strict less-than, so on a tie the earlier key wins; SparseIntArray keys
                        // are in ascending color-int order.
                        if (i == 0 || delta < closestColorDelta) {
                            colorIndex = paletteIndex;
                            closestColorDelta = delta;
                        }
                        ++i;
                    }

                    // Cached so each distinct pixel color is searched only once, however many
                    // pixels share it.
                    salvagedColorCount.put(pixelColor, colorIndex);
                } else {
                    colorIndex = salvagedColorCount.get(pixelColor);
                }

                // Only the second byte of each two-byte cell is replaced. The cast keeps the low 8
                // bits, so index 300 is stored as 44. gridData needs at least 2 * pixel count
                // bytes.
                gridData[pos * 2 + 1] = (byte) colorIndex;
            }
        } else {
            assignNearestColors(db, gridData, colors, projectId);
        }

        // The whole blob is written back in one update.
        ContentValues values = new ContentValues();
        values.put("grid_data", gridData);
        String whereClause = "id = ?";
        db.updateWithOnConflict(
                "grid_data", values, whereClause, new String[] { Integer.toString(id) },
                ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.REPLACE)
        );
    }

    /**
     * populate the palette index with the closest default colors for all pixel colors of the project
     *
     * @param gridData byte array with raw grid_data bytes also importantly containing the original palette_index (in second byte)
     * @param colors pixel colors of the full-size bitmap
     */
    private void assignNearestColors(DatabaseWrapper db, byte[] gridData, int[] colors, int projectId) {
        // palette entry per distinct pixel color
        SparseArray<Peg> allPixels = new SparseArray<>();
        // number of pixels belonging to a given palette_index
        SparseIntArray paletteCounts = new SparseIntArray();
        // string storing all possible color id's picked so far
        String usedColorIds = "";

        // re-process pixel array
        for (int i = 0, size = colors.length;  i < size;  ++i) {
            // Each distinct pixel color gets one new palette entry, created the first time that
            // color is seen.
            int color = colors[i];

            // get from already written color palette
            Peg peg;
            if (allPixels.get(color) == null) {
                // Squared RGB distance between the pixel (?1, reused six times) and every color
                // with brand 'none', nearest first.
                String query = ""
                        + "select `color_id`, "
                        + "((((?1 >> 16) & 255) - ((color_int >> 16) & 255)) * "
                        + "(((?1 >> 16) & 255) - ((color_int >> 16) & 255)) + "

                        + "(((?1 >> 8)  & 255) - ((color_int >> 8)  & 255)) * "
                        + "(((?1 >> 8)  & 255) - ((color_int >> 8)  & 255)) + "

                        + "(((?1)       & 255) - ((color_int)       & 255)) * "
                        + "(((?1)       & 255) - ((color_int)       & 255))) as `color_distance` from `color` "
                        + "where brand = 'none' and instr(',' || ?2 || ',', ',' || color_id || ',') = 0 order by `color_distance` asc limit 1;";
                Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(color), usedColorIds });
                // "none" is kept as the label when no color row matches.
                String closestColorId = "none";
                if (cursor.moveToFirst()) {
                    closestColorId = cursor.getString(0);
                }
                cursor.close();

                // store peg
                peg = new Peg();
                // peg.id holds the project id here, not an id of its own.
                peg.id = projectId;
                // Read before the put, so new indices run 0, 1, 2, ... in order of first
                // appearance.
                peg.x = allPixels.size();
                peg.label = closestColorId;
                allPixels.put(color, peg);

                // updated used color ids, so that we can easily exclude previously used colors
                List<String> pickedColors = new ArrayList<>();
                for (int j = 0;  j < allPixels.size();  ++j) {
                    pickedColors.add(allPixels.valueAt(j).label);
                }
                // Comma-joined labels of every entry picked so far, passed to the query as ?2.
                usedColorIds = TextUtils.join(",", pickedColors);
            } else {
                peg = allPixels.get(color);
            }

            // increase pixel count of palette item
            int paletteIndex = peg.x;
            // -1 means no pixel counted yet for this index, so the count starts at 1.
            if (paletteCounts.get(paletteIndex, -1) == -1) {
                paletteCounts.put(paletteIndex, 1);
            } else {
                paletteCounts.put(paletteIndex, paletteCounts.get(paletteIndex) + 1);
            }

            // set grid_bytes
            gridData[i * 2 + 1] = (byte) paletteIndex;
        }

        // store update weights from tally
        for (int i = 0, size = allPixels.size();  i < size;  ++i) {
            // Weight is the number of pixels mapped to this entry: 40 pixels of one color give
            // weight 40.
            Peg peg = allPixels.valueAt(i);
            peg.weight = paletteCounts.get(peg.x, 0);
            // One Peg row is inserted per distinct pixel color, after all counts are final.
            peg.insert(db);
        }
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        // get all projects
        int index = 0;
        int rows;
        // Every project is visited. Projects without grid data, blob or image are skipped without
        // a message.
        Cursor cursor = db.rawQuery("select id from project;", null);
        if ((rows = cursor.getCount()) > 0) {
            while (cursor.moveToNext()) {
                // get project grid_data reference id (should be only one)
                int projectId = cursor.getInt(cursor.getColumnIndex("id"));
                // Only the first grid_data row of a project is remapped.
                Cursor gridData = db.rawQuery("select id from grid_data where project_id = ?;", new String[] { String.valueOf(projectId) });
                if (gridData.moveToFirst()) {
                    int id = gridData.getInt(gridData.getColumnIndex("id"));
                    gridData.close();

                    // get grid bytes, containing the color palette indices, but not necessarily the entire color spectrum
                    byte[] gridBytes = DatabaseUtils2.readBlob(db, "grid_data", "grid_data", id);
                    // A missing blob leaves the project untouched.
                    if (gridBytes != null) {
                        // get the full size preview image, containing the entire set of the color spectrum but no indices data
                        File imageFile = FileUtils.resolveProjectFile(
                                FlowManager.getContext(), getVersion() - 1,
                                String.format(Locale.ENGLISH, "filtered-project-%d.png", projectId)
                        );

                        // The image is looked up under the previous version (43).
                        if (imageFile.exists()) {
                            Bitmap bitmapFiltered = BitmapUtils.loadBitmap(FlowManager.getContext(), imageFile);
                            if (bitmapFiltered != null) {
                                remapPaletteIndices(id, projectId, gridBytes, bitmapFiltered, db);
                                // The bitmap is freed before the next project, so at most one
                                // full-size bitmap is held at a time.
                                bitmapFiltered.recycle();
                                System.gc();

                                // Progress is index * 100 / (rows - 1). With 5 projects, index 2
                                // gives 50. Float division does not throw.
                                MigrationProgress.messages.onNext(MigrationMessage.create(
                                        String.format(Locale.ENGLISH, "fixed project indices <%d>", projectId),
                                        rows > 1 ? (index * 100f) / (rows - 1) : 100f
                                ));
                                // Only advanced for projects that were actually remapped.
                                index += 1;
                            }
                        }
                    }
                } else {
                    gridData.close();
                }
            }
        }
        cursor.close();

        System.gc();
    }

    public int getVersion() {
        // Schema version this migration brings the database to.
        return 44;
    }

}
