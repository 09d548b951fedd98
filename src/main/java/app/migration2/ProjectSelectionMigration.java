/*
 * Schema version 11 sets selectionX and selectionY for every Project row from its linear
 * currentIndex and row width requiredS, and publishes progress per row.
 */
package app.migration2;

import migration.Migration;

import android.database.Cursor;

import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Locale;

public class ProjectSelectionMigration extends LegacyMigration implements Migration {
    public int getVersion() {
        return 11;
    }

    @Override
    public void migrate(DatabaseWrapper db) {
        MigrationProgress.publishProgress(getVersion());

        final Cursor c = db.query("Project", new String[] { "id", "currentIndex", "requiredS" }, null, null, null, null, null);
        final int total = c.getCount();
        int i = 0;

        if (c.moveToFirst()) {
            do {
                // Checking total > 1 avoids dividing by zero: a single row reports 100, and 5 rows
                // report 0, 25, 50, 75 and 100.
                final float progress = total > 1 ? i * 100f / (total - 1) : 100f;
                i++;
                final int id = c.getInt(0);
                final int currentIndex = c.getInt(1);
                final int requiredS = c.getInt(2);

                // A zero width would make the division below fail, so such projects get the origin
                // instead.
                if (requiredS == 0) {
                    db.execSQL("update Project set selectionX='0', selectionY='0' where id='" + id + "'");
                    MigrationProgress.messages.onNext(
                            MigrationMessage.create(String.format(Locale.ENGLISH, "reset project selection <%d>", id), progress)
                    );
                } else {
                    // rows alternate their direction, so even rows count from the right
                    final int rowIndex = currentIndex / requiredS;
                    // Example with requiredS = 10: currentIndex 13 lies in row 1 (odd), so
                    // selectionX = 3; currentIndex 3 lies in row 0 (even), so selectionX = 10 - 3
                    // - 1 = 6.
                    final int mod = rowIndex % 2 == 0 ? 1 : 0;
                    final int selectionX = mod != 0 ? requiredS - (currentIndex % requiredS) - 1 : (currentIndex % requiredS);
                    final int selectionY = rowIndex;

                    db.execSQL("update Project set selectionX='" + selectionX + "', selectionY='" + selectionY + "' where id='" + id + "'");
                    MigrationProgress.messages.onNext(
                            MigrationMessage.create(String.format(Locale.ENGLISH, "update project selection <%d>", id), progress)
                    );
                }
            } while (c.moveToNext());
        }

        c.close();
    }
}
