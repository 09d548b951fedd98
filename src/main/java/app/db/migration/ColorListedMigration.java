/*
 * Schema version 52 adds a non-null listed flag to the color table, so every existing and new row
 * gets 1 unless a value is given.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class ColorListedMigration extends Migration {

    @Override
    public int getVersion() {
        return 52;
    }

    @Override
    public void upgrade(SqlDatabase db) throws SQLException {
        db.execute("alter table color add column listed integer not null default '1';");
    }

}
