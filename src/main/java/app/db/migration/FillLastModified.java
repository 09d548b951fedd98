/*
 * Migration version 30 copies created_on into last_modified for projects lacking it, so both
 * columns then hold the same time.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class FillLastModified extends Migration {
    @Override
    public int getVersion() {
        return 30;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("update project set last_modified = created_on where last_modified is null;");
    }
}
