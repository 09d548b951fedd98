/*
 * Migration version 34 maps working_type JSON prefixes to valtanex: the default, tunisian and c2c
 * methods become 'crocheting', and doubleface becomes 'knitting'.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class SetValtanexFromWorkingType extends Migration {
    @Override
    public int getVersion() {
        return 34;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // Rows matching none of the four prefixes keep a null valtanex until version 36 sets them
        // to 'other'.
        sqlDatabase.execute("update project set valtanex = 'crocheting' where working_type like '{\"method\":\"default\",%';");
        sqlDatabase.execute("update project set valtanex = 'crocheting' where working_type like '{\"method\":\"tunisian\",%';");
        sqlDatabase.execute("update project set valtanex = 'knitting' where working_type like '{\"method\":\"doubleface\",%';");
        sqlDatabase.execute("update project set valtanex = 'crocheting' where working_type like '{\"method\":\"c2c\",%';");
    }
}
