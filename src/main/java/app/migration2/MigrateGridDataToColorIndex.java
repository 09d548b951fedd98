/*
 * Schema step 33 creates and seeds the color table. For each grid_data row whose project has a
 * filtered image on disk, it matches every distinct pixel color of that image to the nearest
 * unused color with brand none. It writes the match's index into the high byte of each grid cell
 * and inserts one Peg per distinct color with its cell count. Progress messages are posted at most
 * every 50 ms while pixels are processed, and once for each finished grid.
 */
package app.migration2;

import migration.Migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.db.Peg;
import android.text.TextUtils;
import app.util.BitmapUtils;
import app.util.ByteUtils;
import app.util.DatabaseUtils2;
import app.util.FileUtils;

public class MigrateGridDataToColorIndex extends ColorSeeder implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("add default colors...", 100f));

        // color_id is unique, and the nearest-color query below reads color_int and brand from
        // this table.
        database.execSQL("create table if not exists `color` ("
                + "`id` integer primary key autoincrement,"
                + "`brand`text,"
                + "`color_id` text not null unique,"
                + "`color_int` integer not null,"
                + "`color_hex` text not null,"
                + "`properties`text"
                + ");");

        // Seeding must finish before the grid loop, since every color lookup queries this table.
        seedDefault(database);
        seedArtkal(database);
        seedHama(database);
        seedPyssla(database);
        seedPysslaExt(database);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("added default colors", 100f));

        Cursor gridDataCursor = database.rawQuery("select `id`, `project_id` from `grid_data`;", null);

        try {
            while (gridDataCursor.moveToNext()) {
                int gridDataIdColumnIndex = gridDataCursor.getColumnIndex("id");
                int projectIdColumnIndex = gridDataCursor.getColumnIndex("project_id");
                int gridDataId = gridDataCursor.getInt(gridDataIdColumnIndex);
                int projectId = gridDataCursor.getInt(projectIdColumnIndex);

                // Grids with no blob are skipped without a message.
                byte[] gridDataRaw = DatabaseUtils2.readBlob(database, "grid_data", "grid_data", gridDataId);
                if (gridDataRaw == null) {
                    continue;
                }

                String filename = String.format(Locale.ENGLISH, "filtered-project-%d.png", projectId);
                // The image path is resolved for the previous schema version, 32; a missing file
                // leaves this grid row unchanged and posts no message.
                File filteredImage = FileUtils.resolveProjectFile(FlowManager.getContext(), getVersion() - 1, filename);

                if (filteredImage.exists()) {
                    Bitmap projectThumb = BitmapUtils.loadBitmap(FlowManager.getContext(), filteredImage);

                    if (projectThumb == null) {
                        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create(String.format(Locale.ENGLISH, "unable to migrate grid data <%d>", gridDataId), 100f));
                        continue;
                    }

                    int width = projectThumb.getWidth();
                    int height = projectThumb.getHeight();
                    int[] pixels = new int[width * height];

                    projectThumb.getPixels(pixels, 0, width, 0, 0, width, height);

                    int gridLength = gridDataRaw.length;
                    // Each two bytes form one little-endian short, and an odd trailing byte is not
                    // read.
                    short[] gridRaw = new short[gridLength / 2];
                    // The bitmap's size, not the old grid's length, sets how many cells the new
                    // grid has.
                    short[] newGridData = new short[width * height];

                    ByteBuffer.wrap(gridDataRaw)
                            .order(ByteOrder.LITTLE_ENDIAN)
                            .asShortBuffer()
                            .get(gridRaw);

                    // colorToPegX maps each distinct ARGB pixel to its Peg, whose x is the order
                    // in which the color was first seen (0, 1, 2, ...). colorToCount maps that x
                    // to the number of pixels that use it.
                    SparseArray<Peg> colorToPegX = new SparseArray<>();
                    SparseIntArray colorToCount = new SparseIntArray();

                    // Holds the comma-separated color_ids already assigned in this grid; it starts
                    // empty so the first lookup excludes nothing.
                    String currentExclude = "";
                    long nextProgressPost = System.currentTimeMillis() + 50;
                    for (int i = 0; i < pixels.length; i++) {
                        // post progress at most every 50 ms
                        if (nextProgressPost < System.currentTimeMillis()) {
                            // The percent is the pixel position over the last pixel index, so
                            // pixel 50 of 101 gives 50.
                            MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create(String.format(Locale.ENGLISH, "migrating grid data to color indexed <%d>", gridDataId), (100f * i) / (pixels.length - 1)));
                            nextProgressPost = System.currentTimeMillis() + 50;
                        }

                        int pixel = pixels[i];

                        Peg foundPeg;
                        // The query wraps both the exclude list and each color_id in commas so
                        // only whole ids match: with an exclude list of a1,b2, the color a1 is
                        // skipped but a is not. The distance sums the squared red, green and blue
                        // differences and ignores alpha, so pixel 0xFF102030 against 0x00112233
                        // gives 1 + 4 + 9 = 14.
                        if (colorToPegX.get(pixel) == null) {
                            // nearest default color by squared RGB distance
                            Cursor closestColorCursor = database.rawQuery("select `color_id` from `color`"
                                            + " where brand = 'none' and instr(',' || ?2 || ',', ',' || color_id || ',') = 0"
                                            + " order by ("
                                            + "(((?1 >> 16) & 255) - ((color_int >> 16) & 255))"
                                            + " * "
                                            + "(((?1 >> 16) & 255) - ((color_int >> 16) & 255))"
                                            + " + "
                                            + "(((?1 >> 8)  & 255) - ((color_int >> 8)  & 255))"
                                            + " * "
                                            + "(((?1 >> 8)  & 255) - ((color_int >> 8)  & 255))"
                                            + " + "
                                            + "(((?1)       & 255) - ((color_int)       & 255))"
                                            + " * "
                                            + "(((?1)       & 255) - ((color_int)       & 255))"
                                            + ") asc"
                                            + " limit 1;",
                                    new String[]{
                                            String.valueOf(pixel), currentExclude
                                    });

                            // If every candidate is excluded or none exists, the label falls back
                            // to none, so two pixel colors can then share a label.
                            String colorId = "none";
                            if (closestColorCursor.moveToFirst()) {
                                colorId = closestColorCursor.getString(0);
                            }
                            closestColorCursor.close();

                            Peg peg = new Peg();
                            peg.id = projectId;
                            // The new peg's index is the number of colors seen so far, so indexes
                            // are dense from 0.
                            peg.x = colorToPegX.size();
                            peg.label = colorId;

                            colorToPegX.put(pixel, peg);

                            List<String> colorIds = new ArrayList<>();
                            // The exclude list is rebuilt from all labels after each new color, so
                            // every later lookup skips each color already used in this grid.
                            for (int j = 0; j < colorToPegX.size(); j++) {
                                colorIds.add(colorToPegX.valueAt(j).label);
                            }
                            currentExclude = TextUtils.join(",", colorIds);

                            foundPeg = peg;
                        } else {
                            foundPeg = colorToPegX.get(pixel);
                        }

                        int key = foundPeg.x;
                        // A value of -1 marks a missing key, so the first pixel of a color stores
                        // 1 and later pixels add 1.
                        if (colorToCount.get(key, -1) == -1) {
                            colorToCount.put(key, 1);
                        } else {
                            colorToCount.put(key, colorToCount.get(key) + 1);
                        }

                        // Cells past the old grid get only the color index in the high byte; other
                        // cells keep their old bits and gain the index, so old 0x0005 with index 3
                        // becomes 0x0305.
                        if (i >= gridRaw.length) {
                            newGridData[i] = (short) (foundPeg.x << 8);
                        } else {
                            newGridData[i] = (short) (gridRaw[i] | (foundPeg.x << 8));
                        }
                    }

                    byte[] buffer = ByteUtils.toLittleEndianBytes(newGridData);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("grid_data", buffer);
                    database.updateWithOnConflict("grid_data", contentValues, "id = ?",
                            new String[]{Integer.toString(gridDataId)},
                            ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.FAIL)
                    );

                    // Counts are copied into each peg's weight before insert, so every peg is
                    // written once per grid, after all pixels have been counted.
                    for (int i = 0; i < colorToPegX.size(); i++) {
                        Peg row = colorToPegX.valueAt(i);
                        row.weight = colorToCount.get(row.x, 0);
                        row.insert(database);
                    }

                    System.gc();

                    MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create(String.format(Locale.ENGLISH, "migrated grid data to color indexed <%d>", gridDataId), 100f));
                }

            }
            gridDataCursor.close();
        } catch (Exception e) {
            MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("error when migrating grid data", 100f));
            e.printStackTrace();
            gridDataCursor.close();
            throw e;
        }

        System.gc();
    }

    public int getVersion() {
        return 33;
    }

}
