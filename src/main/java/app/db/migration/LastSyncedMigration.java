/*
 * Version 48 copies last_modified into last_synced for every project that has an access token;
 * projects without a token keep their current last_synced.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class LastSyncedMigration extends Migration {

    @Override
    public int getVersion() {
        return 48;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("update project set last_synced = last_modified where access_token is not null;");
    }

}
