/*
 * Migration that hands its upgrade to a MigrationHook registered for the concrete subclass; with
 * no hook it prints a notice and changes nothing.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public abstract class HookedMigration extends Migration {

    @Override
    public final void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // The lookup uses the runtime class, so each subclass needs its own registration.
        MigrationHook hook = MigrationHook.getHook(this.getClass());

        if (hook == null)
            System.out.println(String.format("no hook registered for class %s. Skipping...", this.getClass().getSimpleName()));
        else {
            hook.migrate(sqlDatabase);
        }
    }

}
