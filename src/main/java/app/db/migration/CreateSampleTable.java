/*
 * Migration version 1 creates the sample table if absent, with an integer primary key, integer
 * sample columns and real size columns.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class CreateSampleTable extends Migration {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("create table if not exists sample (id integer primary key,sample_x integer,sample_y integer,size_x real,size_y real);");
    }
}
