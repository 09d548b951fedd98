/*
 * Migration version 33 adds a nullable text valtanex column to project; versions 34, 36 and 37
 * later fill it.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddProjectValtanex extends Migration {
    @Override
    public int getVersion() {
        return 33;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table project add column valtanex text;");
    }
}
