/*
 * Schema version 9 adds a text workingType column to the Project2 table after the base alter-table
 * migration's finish step, then reports completion.
 */
package app.migration2;

import migration.Migration;

import app.db.Project2;
import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.sql.SQLiteType;

public class WorkingTypeMigration extends LegacyAlterTableMigration implements Migration {

    public WorkingTypeMigration() {
        super(Project2.class);
    }

    @Override
    public void finish() {
        // The base finish runs before the column is added and before any progress is published.
        super.finish();

        MigrationProgress.publishProgress(getVersion());

        addColumn(SQLiteType.TEXT, "workingType");

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table <workingType>", 100f));
    }

    public int getVersion() {
        return 9;
    }
}
