/*
 * Base for schema steps: execute logs the version number and class name, then runs the subclass's
 * upgrade.
 */
package app.db.migration;

import app.db.SqlDatabase;
import app.log.AppLogger;
import java.sql.SQLException;

public abstract class Migration {
    public final void execute(SqlDatabase sqlDatabase, int version) throws SQLException {
        AppLogger.logFor(SqlDatabase.class, "Migrating to %d - %s", getVersion(), this.getClass().getSimpleName());
        upgrade(sqlDatabase);
    }

    /**
     * The number execute logs for this step.
     */
    public abstract int getVersion();

    public abstract void upgrade(SqlDatabase sqlDatabase) throws SQLException;
}
