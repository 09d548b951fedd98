/*
 * Version 22 adds purchase_token to project and gives unlocked projects without a token the marker
 * 'legacy:no-token'; projects that are not unlocked stay null.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class PurchaseTokenMigration extends Migration {

    @Override
    public int getVersion() {
        return 22;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("alter table project add column purchase_token text;");
        // Set token prefix for legacy purchases
        db.execute("update project set purchase_token = 'legacy:no-token' where purchase_token is null and project_unlocked = 1;");
    }

}
