/*
 * Process-wide registry that maps a migration class to a hook whose migrate runs in that
 * migration's place; HookedMigration reads it through getHook, which returns null when nothing is
 * registered.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MigrationHook {

    /**
     * Static and shared, so a hook must be registered before its hooked migration runs.
     */
    private static Map hooks = new LinkedHashMap();

    public static MigrationHook getHook(Class clazz) {
        return (MigrationHook) hooks.get(clazz);
    }

    public static void register(Class clazz, MigrationHook migrationHook) {
        // Registering a class twice prints a notice, and the newer hook replaces the old one.
        if (hooks.containsKey(clazz))
            System.out.println(String.format("there's already a migrationHook registered for migration %s, replacing the migrationHook!", clazz.getSimpleName()));
        hooks.put(clazz, migrationHook);
    }

    public static void unregister(Class clazz) {
        hooks.remove(clazz);
    }

    public abstract void migrate(SqlDatabase sqlDatabase) throws SQLException;
}
