/*
 * Migration version 36 sets valtanex to 'other' for every project still null after version 34's
 * working_type mapping.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class DefaultProjectValtanex extends Migration {
    @Override
    public int getVersion() {
        return 36;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("update project set valtanex = 'other' where valtanex is null;");
    }
}
