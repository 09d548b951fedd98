/*
 * Schema step 32 rewrites every grid_data blob from one byte per cell to one 16-bit value per
 * cell. It then deletes projects whose grid_data is null, along with their palette_index rows and
 * grid rows. Progress is posted for each converted row, as a percentage of the row's position.
 */
package app.migration2;

import migration.Migration;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import java.util.Locale;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.util.ByteUtils;
import app.util.DatabaseUtils2;

public class ExtractGridData extends LegacyMigration implements Migration {

    @Override
    public void migrate(DatabaseWrapper database) {
        MigrationProgress.publishProgress(getVersion());

        Cursor cursor = database.rawQuery("select id from grid_data;", null);
        int count = cursor.getCount();
        int index = 0;

        while (cursor.moveToNext()) {
            int idIndex = cursor.getColumnIndex("id");
            int gridDataId = cursor.getInt(idIndex);

            // Rows whose blob reads as null are counted but left alone; the cleanup below removes
            // them.
            byte[] oldGridData = DatabaseUtils2.readBlob(database, "grid_data", "grid_data", gridDataId);
            if (oldGridData == null) {
                index++;
                continue;
            }
            // The percentage is the position over the last index: with 5 rows, index 0 gives 0 and
            // index 4 gives 100, and max(1, ...) keeps a single row from dividing by zero.
            float percentage = 100f * index / Math.max(1, count - 1);

            int gridLength = oldGridData.length;
            short[] newGridData = new short[gridLength];

            for (int i = 0; i < gridLength; i++) {
                // The cast sign-extends, so byte 5 becomes 5 and byte -128 becomes -128;
                // MigrateGridDataToColorIndex later reads these values back as little-endian
                // shorts.
                newGridData[i] = (short) oldGridData[i];
            }

            byte[] buffer = ByteUtils.toLittleEndianBytes(newGridData);
            ContentValues contentValues = new ContentValues();
            contentValues.put("grid_data", buffer);
            database.updateWithOnConflict("grid_data", contentValues, "id = ?",
                    new String[]{Integer.toString(gridDataId)},
                    ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.FAIL)
            );

            System.gc();

            MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create(String.format(Locale.ENGLISH, "extract grid data <%d> from project", gridDataId), percentage));
            index++;
        }
        cursor.close();

        // The subqueries find projects through grid_data rows with a null blob, so those grid_data
        // rows must be deleted last, or the first two statements would match nothing.
        String delIndex = "delete from palette_index where project_id in " +
                "(select project_id from grid_data where grid_data is null);";
        database.execSQL(delIndex);

        String delProject = "delete from project where id in " +
                "(select project_id from grid_data where grid_data is null);";
        database.execSQL(delProject);

        String delGridData = "delete from grid_data where grid_data is null;";
        database.execSQL(delGridData);

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("removed projects with unfinished setup", 100f));
    }

    public int getVersion() {
        return 32;
    }

}
