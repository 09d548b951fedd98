/*
 * Migration version 15 deletes the color row with id 'd001'; it does nothing when no such row
 * exists.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class DeleteColorD001 extends Migration {

    @Override
    public int getVersion() {
        return 15;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("delete from color where color_id = 'd001';");
    }
}
