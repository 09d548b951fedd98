/*
 * Migration version 11 stores the Gson JSON of ValtanexTechnique.DEFAULT as working_type for
 * projects with progress above zero and no working_type.
 */
package app.db.migration;

import app.db.SqlDatabase;
import com.google.gson.Gson;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;

import java.sql.SQLException;

public class SetDefaultWorkingTypeV2 extends Migration {
    @Override
    public int getVersion() {
        return 11;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        // This repeats version 10's statement, so rows that step already filled no longer match.
        sqlDatabase.execute("update `project` set `working_type` = ? where `working_type` is null and `progress` > 0;", new Gson().toJson(ValtanexTechnique.DEFAULT));
    }
}
