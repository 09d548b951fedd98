package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class RebuildPaletteTable extends Migration {
    @Override
    public int getVersion() {
        return 38;
    }

    /**
     * The key becomes (id, valtanex), so one id can exist per valtanex. Rows with a null id or
     * valtanex are not copied. Version 42 renames palette_v2.
     */
    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // create new palette table
        sqlDatabase.execute("create table `palette_v2` (`id` text not null,`valtanex`text not null default 'other',`name` text not null,`color_ids`text,`required_set_id`text not null default 'default',`dither`text not null default 'default',primary key(`id`,`valtanex`));");

        // copy old palette values
        sqlDatabase.execute("insert into palette_v2 (id, valtanex, name, color_ids, required_set_id, dither) select id, valtanex, name, color_ids, required_set_id, dither from palette where id is not null and valtanex is not null;");

        // drop table
        sqlDatabase.execute("drop table palette;");
    }
}
