/*
 * Takes up schema version 23 and does not override upgrade itself.
 */
package app.db.migration;

public class ReservedVersionMigration extends HookedMigration {

    @Override
    public int getVersion() {
        return 23;
    }

}
