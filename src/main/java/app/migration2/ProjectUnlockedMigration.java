/*
 * Schema step 18: adds an integer `projectUnlocked` column for the Project2 model through the
 * inherited addColumn helper, reporting progress before and after.
 */
package app.migration2;

import migration.Migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;

import app.migration2.MigrationProgress.MigrationMessage;
import app.db.Project2;

/**
 * In this version extend the project table with the `projectUnlocked` column
 */
public class ProjectUnlockedMigration extends LegacyAlterTableMigration implements Migration  {

    public ProjectUnlockedMigration() {
        super(Project2.class);
    }

    @Override
    public void finish() {
        MigrationProgress.publishProgress(getVersion());

        addColumn(SQLiteType.INTEGER, "projectUnlocked");

        MigrationProgress.messages.onNext(MigrationMessage.create("update project (unlock)", 100));
    }

    public int getVersion() {
        return 18;
    }

}
