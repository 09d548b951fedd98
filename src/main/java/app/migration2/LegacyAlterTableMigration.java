/*
 * Column-adding migration base that, after the inherited finish runs, posts a 100 percent message
 * naming the concrete subclass by its simple class name.
 */
package app.migration2;

import migration.AddColumnMigration;

public abstract class LegacyAlterTableMigration extends AddColumnMigration {

    public LegacyAlterTableMigration(Class modelClass) {
        super(modelClass);
    }

    @Override
    public void finish() {
        super.finish();
        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create(String.format("> legacy alter table migration <%s>", this.getClass().getSimpleName()), 100f));
    }

}
