/*
 * Row-by-row step 16 over `Project`: fills `gridData` for projects that have none. migrateRow
 * reads each row by position in the array from getColumns, so reordering that array breaks every
 * row.getX index. A project whose required sizes are not both non-zero is left unchanged.
 */
package app.migration2;

import migration.Migration;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;

import java.util.Locale;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import app.migration2.MigrationProgress.MigrationMessage;
import app.util.ValtanexGridUtils;

/**
 * store grid_data bytes for existing projects that have none yet
 */
public class LegacyProjectGridMigration extends TableMigration implements Migration {

    @Override
    public String getTableName() {
        return "Project";
    }

    @Override
    public String[] getColumns() {
        return new String[] {
                "id", "gridData", "selectionX", "selectionY", "requiredS", "requiredR", "workingType", "currentIndex"
        };
    }

    @Override
    public void migrateRow(DatabaseWrapper db, Cursor row) {
        MigrationProgress.publishProgress(getVersion());

        int projectId = row.getInt(0);

        byte[] data = row.getBlob(1);
        // A row that already has grid bytes is skipped, so running the step again leaves existing
        // data alone.
        if (data != null) {
            return;
        }

        int requiredS = row.getInt(4);
        int requiredR = row.getInt(5);
        // Both sizes must be non-zero; a project with either one at 0 gets no grid and no progress
        // message.
        if (requiredS != 0 && requiredR != 0) {
            int selectionX = row.getInt(2);
            int selectionY = row.getInt(3);
            String technique = row.getString(6);

            ContentValues values = new ContentValues();
            // With no selection (both coordinates <= 0) the grid is built from the sizes and
            // `currentIndex`; otherwise it is built from the sizes, the selection and
            // `workingType`. Only the `grid_data_bytes` entry of the returned bundle is stored.
            values.put("gridData", (selectionX <= 0 && selectionY <= 0
                    ? ValtanexGridUtils.buildGridBundle(requiredS, requiredR, row.getInt(7))
                    : ValtanexGridUtils.buildTechniqueBundle(requiredS, requiredR, selectionX, selectionY, technique))
                    .getByteArray("grid_data_bytes"));
            String whereClause = "id = ?";
            // IGNORE makes a constraint conflict skip this row instead of aborting the migration.
            db.updateWithOnConflict(
                    "Project", values, whereClause, new String[] { Integer.toString(projectId) },
                    ConflictAction.getSQLiteDatabaseAlgorithmInt(ConflictAction.IGNORE)
            );

            MigrationProgress.messages.onNext(MigrationMessage.create(
                    String.format(Locale.ENGLISH, "update project grid data <%d>", projectId), 100
            ));
        }
    }

    /**
     * Every call also emits a log message besides returning 16, so the publishProgress call in
     * migrateRow produces one such message per row.
     */
    public int getVersion() {
        MigrationProgress.messages.onNext(MigrationMessage.create(
                String.format("> legacy migration <%s>", getClass().getSimpleName()),
                100
        ));
        return 16;
    }

}
