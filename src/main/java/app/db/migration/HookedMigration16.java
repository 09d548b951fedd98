/*
 * Version 16 step whose work is done by whatever hook is registered for HookedMigration16.
 */
package app.db.migration;

public class HookedMigration16 extends HookedMigration {

    @Override
    public int getVersion() {
        return 16;
    }

}
