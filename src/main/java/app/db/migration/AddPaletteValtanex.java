/*
 * Migration version 35 tags every palette row with a valtanex and then duplicates each row under a
 * second value.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.SQLException;

public class AddPaletteValtanex extends Migration {
    @Override
    public int getVersion() {
        return 35;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        sqlDatabase.execute("alter table palette add column valtanex text not null default 'other';");
        // This runs before the copy, so the original rows end up 'crocheting' and only the
        // inserted copies are 'knitting'.
        sqlDatabase.execute("update palette set valtanex = 'crocheting';");
        sqlDatabase.execute("insert into palette (valtanex, name, color_ids, required_set_id, dither) select 'knitting', name, color_ids, required_set_id, dither from palette;");
    }
}
