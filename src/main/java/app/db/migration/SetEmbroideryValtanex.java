/*
 * Migration version 37 sets valtanex to 'embroidery' for projects whose working_type JSON begins
 * with method embroidery or stitching.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class SetEmbroideryValtanex extends Migration {
    @Override
    public int getVersion() {
        return 37;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // The like pattern matches only when method is the first key, written with no spaces.
        sqlDatabase.execute("update project set valtanex = 'embroidery' where working_type like '{\"method\":\"embroidery\",%';");
        sqlDatabase.execute("update project set valtanex = 'embroidery' where working_type like '{\"method\":\"stitching\",%';");
    }
}
