/*
 * Cursor step 19 over `Project`: rebuilds `PaletteColor` rows from each project's filtered image.
 * shouldMigrateRow skips projects that already have palette colors. migrateRow resolves the file
 * named in `filenameImageFiltered` and extracts a palette from its bitmap. It looks up each item's
 * color in `color` and writes one row with the split r/g/b components and the item's amount. The
 * bitmap is recycled once extraction ends, whether it succeeded or failed.
 */
package app.migration2;

import migration.Migration;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;
import app.palette.PaletteItem;
import app.util.BitmapUtils;
import app.util.FileUtils;

/**
 * this will regenerate the palette color information of projects from their filtered image
 */
public class PaletteColorMigration extends CursorMigration implements Migration {

    /**
     * force recycle bitmap manually
     *
     * @param bitmap to recycle in order to not run out of memory
     */
    private static void recycleBitmap(Bitmap bitmap) {
        // The bitmap must not be touched after this; System.gc() is only a request to reclaim
        // memory.
        bitmap.recycle();
        System.gc();
    }

    @Override
    protected boolean shouldMigrateRow(DatabaseWrapper db, Cursor row) {
        // check if this project already has palette color information related
        int projectId = row.getInt(0);
        // Counting existing rows makes the step repeatable: a project with any palette color is
        // skipped. The id is an int, so concatenating it yields well-formed SQL.
        Cursor cursor = db.rawQuery("select count(*) from `PaletteColor` where `projectId`=" + String.valueOf(projectId), null);
        // count(*) always returns exactly one row, so moveToFirst needs no check.
        cursor.moveToFirst();
        int numPalettes = cursor.getInt(0);
        cursor.close();
        return numPalettes == 0;
    }

    @Override
    public String getTableName() {
        return "Project";
    }

    @Override
    public String[] getColumns() {
        // Order matters: migrateRow reads index 0 as the project id and index 1 as the file name.
        return new String[] {
                "id", "filenameImageFiltered"
        };
    }

    @Override
    public void migrateRow(DatabaseWrapper db, Cursor row, int index) {
        MigrationProgress.publishProgress(getVersion());

        int projectId = row.getInt(0);

        String filename = row.getString(1);
        // Projects with a null or empty file name, a missing file or a null bitmap get no palette
        // rows at all.
        if (filename != null && !filename.isEmpty()) {
            // The file is resolved for the previous schema version, getVersion() - 1 = 18.
            File file = FileUtils.resolveProjectFile(FlowManager.getContext(), getVersion() - 1, filename);
            if (file.exists()) {
                Bitmap bitmapFiltered = BitmapUtils.loadBitmap(FlowManager.getContext(), file);
                if (bitmapFiltered != null) {
                    // blockingGet waits for the extraction on this thread. doFinally recycles the
                    // bitmap after success or error, so bitmapFiltered is unusable past this
                    // statement. The cast requires the extracted list to be an ArrayList.
                    ArrayList<PaletteItem> paletteItems = (ArrayList<PaletteItem>) BitmapUtils.extractPalette(db, bitmapFiltered)
                            .doFinally(() -> recycleBitmap(bitmapFiltered))
                            .blockingGet();
                    MigrationProgress.messages.onNext(MigrationMessage.create("fetch color information bundles", 100));

                    int i = 0;
                    for (PaletteItem paletteItem : paletteItems) {
                        // Progress spreads 0..100 over the items: with 5 items, item i=2 reports
                        // 2*100/4 = 50. A single item reports 100 directly, avoiding a division by
                        // zero.
                        float progress = paletteItems.size() > 1 ? (i * 100f) / (paletteItems.size() - 1) : 100f;

                        Cursor cursor = db.rawQuery("" +
                                "select color_int from color " +
                                "where color_id = ? limit 1;",
                                new String[] { paletteItem.getColor().colorId });
                        // An item whose color id has no `color` row writes nothing, but i still
                        // advances, so progress stays proportional to the item position.
                        if (cursor.moveToNext()) {
                            int color = cursor.getInt(cursor.getColumnIndex("color_int"));
                            // Color.red/green/blue take bits 16-23, 8-15 and 0-7; for example
                            // 0xFF336699 gives r=51, g=102, b=153.
                            int r = Color.red(color);
                            int g = Color.green(color);
                            int b = Color.blue(color);

                            // The insert goes through rawQuery with every value bound as a string,
                            // including the int color and the amount.
                            db.rawQuery(""
                                    + "insert into PaletteColor "
                                    + "(" +
                                    "projectId, " +
                                    "color, " +
                                    "r, " +
                                    "g, " +
                                    "b, " +
                                    "amountTotal) values (" +
                                    "?, " +
                                    "?, " +
                                    "?, " +
                                    "?, " +
                                    "?, " +
                                    "?);",
                                    new String[] {
                                            String.valueOf(projectId),
                                            String.valueOf(color),
                                            String.valueOf(r),
                                            String.valueOf(g),
                                            String.valueOf(b),
                                            String.valueOf(paletteItem.getAmount())
                                    }
                            );
                            MigrationProgress.messages.onNext(MigrationMessage.create(
                                    String.format(Locale.ENGLISH, "insert palette color for project <%s>", projectId), progress
                            ));
                        }
                        // Closing inside the loop keeps only one lookup cursor open per item.
                        cursor.close();
                        ++i;
                    }
                }
            }
        }
    }

    public int getVersion() {
        return 19;
    }

}
