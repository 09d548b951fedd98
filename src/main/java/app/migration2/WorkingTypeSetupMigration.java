/*
 * Schema version 12 adds an integer workingTypeSetupDone column to the Project2 table and reports
 * completion; version 15 later sets it to 1 for projects that have a working type.
 */
package app.migration2;

import migration.Migration;

import app.db.Project2;
import app.migration2.MigrationProgress.MigrationMessage;

import com.raizlabs.android.dbflow.sql.SQLiteType;

public class WorkingTypeSetupMigration extends LegacyAlterTableMigration implements Migration {

    public WorkingTypeSetupMigration() {
        super(Project2.class);
    }

    @Override
    public void finish() {
        // Unlike the other alter-table steps here, this finish does not call super.finish(), so
        // only the column add and the progress messages run.
        MigrationProgress.publishProgress(getVersion());

        addColumn(SQLiteType.INTEGER, "workingTypeSetupDone");

        MigrationProgress.messages.onNext(MigrationMessage.create("update project table (workingTypeSetupDone)", 100f));
    }

    public int getVersion() {
        return 12;
    }
}
