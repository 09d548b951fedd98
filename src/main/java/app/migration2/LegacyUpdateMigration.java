/*
 * Query-migration base that, once the inherited finish has run, posts a 100 percent progress
 * message naming the concrete subclass's simple class name.
 */
package app.migration2;

import migration.QueryMigration;

public abstract class LegacyUpdateMigration extends QueryMigration {

    public LegacyUpdateMigration(Class modelClass) {
        super(modelClass);
    }

    @Override
    public void finish() {
        super.finish();
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create(String.format("> legacy update migration <%s>", this.getClass().getSimpleName()), 100f));
    }

}
