/*
 * Decodes app files into ARGB_8888 bitmaps, either whole or as a single pixel row counted up from
 * the bottom, and turns a bitmap into a weighted palette. extractPalette wraps buildPalette in a
 * Single: each distinct pixel value is looked up once in the color table through the given
 * database, hits are counted per value, and the counts become PaletteItems. Progress text is
 * pushed to MigrationProgress.messages while the scan runs.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.util.SparseArray;

import androidx.core.graphics.ColorUtils;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.db.Peg;
import app.log.AppLogger;
import app.migration2.MigrationProgress;
import app.palette.PaletteItem;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BitmapUtils {


    /**
     * Returns null instead of throwing when the file can't be opened or decoded; the IOException,
     * including FileNotFoundException for a missing file, is only printed.
     */
    public static Bitmap loadBitmap(final Context context, final File imageFile) {
        Bitmap sourceBitmap = null;
        try {
            final Uri imageUri = Uri.fromFile(imageFile);
            final ContentResolver resolver = context.getContentResolver();
            sourceBitmap = decodeStream(resolver.openInputStream(imageUri));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sourceBitmap;
    }


    /**
     * A null stream yields null. The stream is closed once decoding returns, so callers must not
     * reuse it; BitmapFactory returns null for data it cannot decode.
     */
    public static Bitmap decodeStream(InputStream inStream) throws IOException {
        Bitmap bitmap = null;
        if (inStream != null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(inStream, null, options);
            inStream.close();
        }
        return bitmap;
    }


    /**
     * Decodes a strip one pixel high across the full width of an app-internal file. The bounds are
     * read from the file path, while the separately opened stream feeds the region decoder.
     */
    public static Bitmap decodeRegion2(final Context context,
                                       final String fileName,
                                       final int heightFromBottom) {
        final BitmapFactory.Options options;
        Bitmap bitmap = null;
        try {
            final String imagePath = FileUtils.getInternalFilePath(context, fileName);
            final InputStream fileStream = FileUtils.openFileStream(context, fileName);
            if (fileStream != null) {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                BitmapFactory.decodeFile(imagePath, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // Rect bottom is exclusive, so this spans exactly one row: height 100 with
                // heightFromBottom 0 gives rows 99 to 100, i.e. the last row 99; heightFromBottom
                // 10 gives row 89.
                Rect rect = new Rect(0, height - heightFromBottom - 1, width, height - heightFromBottom);
                BitmapRegionDecoder bitmapRegionDecoder = null;
                try {
                    bitmapRegionDecoder = BitmapRegionDecoder.newInstance(fileStream, false);
                    bitmap = bitmapRegionDecoder.decodeRegion(rect, options);
                } finally {
                    if (bitmapRegionDecoder != null) {
                        bitmapRegionDecoder.recycle();
                    }
                    fileStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Nothing runs until subscription; buildPalette then runs on the subscribing thread. doOnError
     * logs the failure and passes it on downstream.
     */
    public static Single extractPalette(final DatabaseWrapper db, final Bitmap bitmap) {
        return Single.create(emitter -> buildPalette(bitmap, db, emitter))
                .doOnError(throwable -> AppLogger.logThrowable((Throwable) throwable));
    }


    private static void buildPalette(final Bitmap bitmap,
                                     final DatabaseWrapper db,
                                     final SingleEmitter emitter) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // One slot per pixel; this total is also the progress denominator and the pixel count
        // handed to each PaletteItem.
        final int progressMax = width * height;
        final int[] bitmapBytes = new int[progressMax];
        final SparseArray pegSparseArray = new SparseArray();
        bitmap.getPixels(bitmapBytes, 0, width, 0, 0, width, height);
        long timer = System.currentTimeMillis() + 100;
        final Cursor cursor = db.rawQuery("select count(*) as count from color;", null);
        if (cursor.moveToFirst()) {
            AppLogger.logDebug("found <%d> colors", cursor.getInt(cursor.getColumnIndex("count")));
        }
        cursor.close();

        // read all colors from bitmap
        for (int progressBarIndex = 0; progressBarIndex < progressMax; progressBarIndex++) {

            final int uint32 = bitmapBytes[progressBarIndex];
            // Same color with alpha forced to 255, so the lookup below also tries the opaque form
            // of the pixel.
            final int uint24 = ColorUtils.setAlphaComponent(uint32, 255);
            Peg currentPeg;

            // Throttles progress to about one message per 100 ms; the percentage is index * 100 /
            // (total - 1), e.g. index 500 of 1001 pixels gives 50.
            if (timer - System.currentTimeMillis() <= 0) {
                MigrationProgress.messages.onNext(MigrationProgress.MigrationMessage.create(
                        String.format(Locale.ENGLISH, "processing bitmap (%d/%d)...", progressBarIndex, progressMax),
                        progressBarIndex * 100f / (progressMax - 1)));
                timer = System.currentTimeMillis() + 100;
            }

            // The cache is keyed by the raw pixel value, so two pixels differing only in alpha get
            // separate entries even when both resolve to the same color_id.
            if ((currentPeg = (Peg) pegSparseArray.get(uint32)) != null) {
                currentPeg.weight = currentPeg.weight + 1;
            } else {
                // Pixels with no matching row are not cached, so each occurrence repeats this
                // query and is left out of the palette.
                final Cursor cursor1 = db.rawQuery("select color_id from color where color_int = ?1 or color_int = ?2 limit 1;",
                        new String[]{
                        String.valueOf(uint32),
                        String.valueOf(uint24)
                });
                if (cursor1.moveToFirst()) {
                    currentPeg = new Peg();
                    currentPeg.weight = 1;
                    currentPeg.label = cursor1.getString(cursor1.getColumnIndex("color_id"));
                    pegSparseArray.put(uint32, currentPeg);
                    MigrationProgress.messages.onNext(MigrationProgress.MigrationMessage.create(String.format("add palette index (%s)...", currentPeg.label), 0));
                }
                cursor1.close();
            }
        }

        final List paletteList = new ArrayList();

        // SparseArray iterates in ascending key order, so items come out sorted by signed pixel
        // value, not by weight.
        for (int i = 0; i < pegSparseArray.size(); i++) {
            final Peg peg = (Peg) pegSparseArray.valueAt(i);
            paletteList.add(new PaletteItem(peg, progressMax));
        }

        // Emits once the whole bitmap is scanned; an empty list means no pixel matched a stored
        // color.
        emitter.onSuccess(paletteList);
    }


}
