/*
 * Schema version 6 adds a paletteComputed column to the Project2 table after the base alter-table
 * migration's finish step, then reports completion.
 */
package app.migration2;

import migration.Migration;

import app.db.Project2;
import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.sql.SQLiteType;

public class PaletteComputedMigration extends LegacyAlterTableMigration implements Migration {

    public PaletteComputedMigration() {
        super(Project2.class);
    }

    @Override
    public void finish() {
        // The base finish runs first, so the column is added and progress is published only after
        // it returns.
        super.finish();

        MigrationProgress.publishProgress(getVersion());

        addColumn(SQLiteType.get(boolean.class.getName()), "paletteComputed");

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table", 100f));
    }

    public int getVersion() {
        return 6;
    }
}
