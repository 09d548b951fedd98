/*
 * Migration version 12 creates pegboard with an autoincrement integer id plus size_x, size_y and
 * brand; it fails if pegboard already exists.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class CreatePegboardTable extends Migration {
    @Override
    public int getVersion() {
        return 12;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("create table `pegboard`(`id` integer primary key autoincrement,`size_x` integer,`size_y` integer,`brand` text);");
    }
}
