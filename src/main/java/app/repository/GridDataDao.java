package app.repository;

import app.database.DatabaseScheduler;
import app.database.SqlDatabase;

import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;
import com.draveno.wooltasia.common.entity.GridData;

import g6.a_2;
import g6.b_2;
import g6.g;
import g6.m_2;
import g6.q_2;
import g6.z_2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import app.data.source.UserDataSource;

import app.log.AppLogger;

public class GridDataDao extends BaseDao implements UserDataSource {

  public GridDataDao(SqlDatabase database) {
    super(database);
  }

  @Override
  protected Class entityClass() {
    return GridData.class;
  }

  @Override
  public z_2 insert(Object entity) {
    return saveGridData((GridData) entity);
  }

  @Override
  public m_2 findById(UUID id) {
    String query = "select project_id from grid_data where project_id = ? limit 1;";
    // Only project_id is selected; the data blob is filled in afterwards for each row by
    // GridDataLoader.
    return queryFlowable((set, emitter) -> emitGridData((ResultSet) set, (g) emitter), query, id)
        .M(gridData -> loadGridDataRows((GridData) gridData))
        .F();
  }

  @Override
  public a_2 deleteById(UUID id) {
    String query = "delete from grid_data where project_id = ?;";
    return updateCompletable((status, emitter) -> acknowledgeDelete((Boolean) status, (b_2) emitter), query, id);
  }

  public z_2 saveGridData(GridData data) {
    // Taken when the chain is built, not when it runs, so the logged time includes any delay
    // before subscription.
    long startTime = System.currentTimeMillis();
    return insertCompletable(GridData.class, data,
        (set, emitter) -> logGridDataSaved(startTime, data, (ResultSet) set, (b_2) emitter))
        .h(z_2.v(data));
  }

  // the delete result needs no handling
  private static void acknowledgeDelete(Boolean status, b_2 resultSet) {
  }

  private static void logGridDataSaved(long startTime, GridData data, ResultSet set, b_2 dis) {
    long time = System.currentTimeMillis() - startTime;
    AppLogger.logDebug("grid_data <%s> saved. [%d ms]", data.getProjectId(), time);
  }

  private static void emitGridData(ResultSet rs, g emitter) {
    emitter.onNext((GridData) MoeDroidSQLite.populate(new GridData(), rs));
  }

  private q_2 loadGridDataRows(GridData data) throws SQLException {
    // fillGridData runs while loadGridDataRows is called, not when the returned value is
    // subscribed.
    return m_2.x(GridDataLoader.fillGridData(database, data))
        .G(DatabaseScheduler.get());
  }

}
