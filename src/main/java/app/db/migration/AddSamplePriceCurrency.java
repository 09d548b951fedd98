/*
 * Migration version 17 adds a nullable text price_currency column to sample, next to the real
 * price column from version 14.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddSamplePriceCurrency extends Migration {
    @Override
    public int getVersion() {
        return 17;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table sample add column price_currency text;");
    }
}
