/*
 * Version 51 replaces empty-string access_token and edit_token values on projects with null,
 * updating each column on its own so one column's value never affects the other.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class EmptyTokenMigration extends Migration {

    @Override
    public int getVersion() {
        return 51;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("update project set access_token = null where access_token = '';");
        db.execute("update project set edit_token = null where edit_token = '';");
    }

}
