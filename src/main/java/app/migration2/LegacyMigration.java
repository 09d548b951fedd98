/*
 * Base for the hand-written migrations: finish runs the inherited finish, then posts a 100 percent
 * message naming the subclass's simple class name.
 */
package app.migration2;

import migration.MigrationAdapter;

public abstract class LegacyMigration extends MigrationAdapter {

    @Override
    public void finish() {
        super.finish();
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create(String.format("> legacy migration <%s>", this.getClass().getSimpleName()), 100f));
    }

}
