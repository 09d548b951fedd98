/*
 * Migration version 46 gives each sample lacking a sync_id a random UUID, issuing one update per
 * row. It then adds project.sample_sync_id and copies each project's sample sync id into it. The
 * copy runs last, so it already sees the freshly assigned ids.
 */
package app.db.migration;

import app.db.SqlDatabase;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class AssignSampleSyncIds extends Migration {

    @Override
    public int getVersion() {
        return 46;
    }

    @Override
    public void upgrade(SqlDatabase sqlDatabase) throws SQLException {
        ResultSet resultSet = sqlDatabase.query("select id from sample where sync_id is null;");

        // give every sample without a sync id a new one
        while (resultSet.next()) {
            // The row id comes from the outer result set's current row, and each sample gets its
            // own UUID.
            ResultSet updateResultSet = sqlDatabase.executeUpdate("update sample set sync_id = ? where id = ?;", UUID.randomUUID(), resultSet.getInt("id"));

            // executeUpdate may return null; a returned result set is closed together with its
            // statement.
            if (updateResultSet != null) {
                updateResultSet.close();
                updateResultSet.getStatement().close();
            }
        }
        resultSet.close();
        resultSet.getStatement().close();

        // add sample_sync_id to projects and fill it from their sample
        sqlDatabase.execute("alter table project add column sample_sync_id text;");
        // A project whose sample_id matches no sample gets null from the subquery.
        sqlDatabase.execute("update project set sample_sync_id = (select sync_id from sample where id = project.sample_id limit 1) where project.sample_id is not null;");
    }

}
