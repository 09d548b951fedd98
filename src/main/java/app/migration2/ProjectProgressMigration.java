/*
 * Schema version 3 builds on the base update migration for Project2 and adds progress reporting
 * after the base reset() has run.
 */
package app.migration2;

import migration.Migration;

import app.db.Project2;
import app.migration2.MigrationProgress.MigrationMessage;

public class ProjectProgressMigration extends LegacyUpdateMigration implements Migration {

    public ProjectProgressMigration() {
        super(Project2.class);
    }

    @Override
    public void reset() {
        // The base reset runs first, so both progress messages follow its work.
        super.reset();

        MigrationProgress.publishProgress(getVersion());

        MigrationProgress.messages.onNext(MigrationMessage.create("update project progress", 100f));
    }

    public int getVersion() {
        return 3;
    }
}
