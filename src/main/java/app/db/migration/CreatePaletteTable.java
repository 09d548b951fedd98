package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class CreatePaletteTable extends Migration {
    @Override
    public int getVersion() {
        return 9;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // Text primary key on id; valtanex joins the key only at version 38.
        sqlDatabase.execute("create table `palette` (`id` text,`name` text not null,`color_ids` text,primary key(`id`));");
    }

}
