/*
 * Base for row-by-row migrations that pass each row of getTableName(), read with getColumns(), to
 * migrateRow. Unlike in CursorMigration, an exception is printed and ends the loop, and migrate
 * then returns normally.
 */
package app.migration2;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class TableMigration extends LegacyMigration {

    @Override
    public void migrate(DatabaseWrapper database) {
        Cursor cursor = database.query(getTableName(), getColumns(), null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                migrateRow(database, cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        System.gc();
    }

    public abstract String getTableName();

    public abstract String[] getColumns();

    public abstract void migrateRow(DatabaseWrapper database, Cursor cursor);

}
