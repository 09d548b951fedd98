package app.db.migration;

import app.db.SqlDatabase;
import com.google.gson.Gson;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

import java.sql.SQLException;

public class SetDefaultWorkingTypeV1 extends Migration {
    @Override
    public int getVersion() {
        return 10;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // Only projects with progress above zero and no working_type get the Gson JSON of
        // ValtanexTechnique.DEFAULT.
        sqlDatabase.execute("update `project` set `working_type` = ? where `working_type` is null and `progress` > 0;", new Gson().toJson(ValtanexTechnique.DEFAULT));
    }
}
