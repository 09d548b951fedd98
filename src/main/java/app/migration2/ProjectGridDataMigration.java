/*
 * Schema version 8 adds gridData, selectionX and selectionY columns to Project and fills them for
 * each existing project. When a project has a filtered image name and positive requiredS and
 * requiredR, the image region for the row holding currentIndex is decoded and turned into a grid
 * bundle. Otherwise the grid bundle is built from the dimensions and currentIndex alone. Both
 * paths store the grid bytes, a progress percentage computed from the number of set bits, and the
 * selection coordinates taken from the bundle.
 */
package app.migration2;

import migration.Migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;

import app.migration2.MigrationProgress.MigrationMessage;
import app.util.BitmapUtils;
import app.util.ByteUtils;
import app.util.ValtanexGridUtils;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Locale;

public class ProjectGridDataMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 8;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        db.execSQL("alter table Project add column gridData blob;");
        // The selection columns are declared without a type, so SQLite gives them no type
        // affinity; existing rows start at 0.
        db.execSQL("alter table Project add column selectionX default 0;");
        db.execSQL("alter table Project add column selectionY default 0;");

        final Cursor cursor = db.query(
                "Project",
                new String[] { "id", "currentIndex", "requiredS", "requiredR", "filenameImageFiltered" },
                null,
                null,
                null,
                null,
                null
        );
        // The whole loop shares one try, so the first project that throws ends processing: the
        // error message is published and the cursor is still closed. Rows updated before that keep
        // their new values.
        try {
            if (cursor.moveToFirst()) {
                do {
                    final int projectId = cursor.getInt(0);
                    final int currentIndex = cursor.getInt(1);
                    final int requiredS = cursor.getInt(2);
                    final int requiredR = cursor.getInt(3);
                    final String originalFileNameFiltered = cursor.getString(4);

                    final ContentValues contentValues = new ContentValues();

                    if (originalFileNameFiltered != null && !originalFileNameFiltered.isEmpty() && requiredS > 0 && requiredR > 0) {
                        // Index of the row holding the current position; with requiredS = 20 and
                        // currentIndex = 45, rowIndex is 2.
                        final int rowIndex = currentIndex / requiredS;
                        // A null result means the filtered image could not be decoded and leads to
                        // its name being cleared below.
                        final Bitmap filteredCroppedBitmap = BitmapUtils.decodeRegion2(FlowManager.getContext(), originalFileNameFiltered, rowIndex);
                        if (filteredCroppedBitmap != null) {
                            final Bundle bundle = ValtanexGridUtils.buildBitmapGridBundle(filteredCroppedBitmap, requiredS, requiredR, currentIndex);
                            final byte[] bitmapGridBytes = bundle.getByteArray("grid_data_bytes");

                            filteredCroppedBitmap.recycle();

                            if (bitmapGridBytes != null) {
                                contentValues.put("gridData", bitmapGridBytes);
                            }

                            // Progress is the share of set bits among the requiredS * requiredR
                            // cells; 150 set bits on a 20 x 30 grid gives 100 * 150 / 600 = 25
                            // percent. The outer check guarantees a non-zero divisor here.
                            final int setBits = ByteUtils.countSetBits(bitmapGridBytes);
                            final float progressPercent = 100f * setBits / (requiredS * requiredR);

                            contentValues.put("progress", progressPercent);
                            contentValues.put("selectionX", bundle.getInt("selection_x"));
                            contentValues.put("selectionY", bundle.getInt("selection_y"));

                            MigrationProgress.messages.onNext(
                                    MigrationMessage.create(String.format(Locale.ENGLISH, "update project selection <%d>", projectId), 100f)
                            );
                        } else {
                            // The key is fileNameImageFiltered while the query reads
                            // filenameImageFiltered; SQLite matches column names without regard to
                            // case.
                            contentValues.put("fileNameImageFiltered", "");
                        }
                    } else {
                        // Used for projects without a filtered image name or with a zero or
                        // negative dimension. In that case the guard below skips the division and
                        // progress stays 0.
                        final Bundle bundle = ValtanexGridUtils.buildGridBundle(requiredS, requiredR, currentIndex);
                        final byte[] bitmapGridBytes = bundle.getByteArray("grid_data_bytes");

                        if (bitmapGridBytes != null) {
                            contentValues.put("gridData", bitmapGridBytes);
                        }

                        float progressPercent = 0;

                        if (requiredS > 0 && requiredR > 0) {
                            progressPercent = 100f * ByteUtils.countSetBits(bitmapGridBytes) / (requiredS * requiredR);
                        }

                        contentValues.put("progress", progressPercent);
                        contentValues.put("selectionX", bundle.getInt("selection_x"));
                        contentValues.put("selectionY", bundle.getInt("selection_y"));

                        MigrationProgress.messages.onNext(
                                MigrationMessage.create(String.format(Locale.ENGLISH, "reset project progress <%d>", projectId), 100f)
                        );
                    }

                    if (contentValues.size() > 0) {
                        // IGNORE means a constraint violation skips this project's update instead
                        // of throwing.
                        db.updateWithOnConflict(
                                "Project",
                                contentValues,
                                "id = ?",
                                new String[] { Integer.toString(projectId) },
                                ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.IGNORE)
                        );
                    }
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            MigrationProgress.messages.onNext(MigrationMessage.create("error when updating project selection", 100f));
        } finally {
            cursor.close();
        }

        System.gc();
    }
}
