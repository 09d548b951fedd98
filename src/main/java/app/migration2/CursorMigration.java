/*
 * Base for migrations that walk every row of one table. migrate queries getTableName() with
 * getColumns(), asks shouldMigrateRow about each row and hands the chosen rows to migrateRow along
 * with their position. Any exception from a row is rethrown wrapped in a RuntimeException after
 * the cursor is closed.
 */
package app.migration2;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class CursorMigration extends LegacyMigration {

    private int rowCount = 0;

    @Override
    public void migrate(DatabaseWrapper database) {
        Cursor cursor = database.query(getTableName(), getColumns(), null, null, null, null, null);
        rowCount = cursor.getCount();

        try {
            if (cursor.moveToFirst()) {
                // rowIndex counts every row, skipped or not, so for rows A, B, C with B skipped, C
                // still gets index 2.
                int rowIndex = 0;
                do {
                    boolean shouldMigrate = shouldMigrateRow(database, cursor);

                    if (shouldMigrate) {
                        migrateRow(database, cursor, rowIndex);
                    }

                    rowIndex++;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }

        System.gc();
    }

    protected abstract boolean shouldMigrateRow(DatabaseWrapper database, Cursor cursor);

    public abstract String[] getColumns();

    public abstract String getTableName();

    public abstract void migrateRow(DatabaseWrapper database, Cursor cursor, int rowIndex);

}
