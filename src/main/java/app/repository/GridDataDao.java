/*
 * Stores and reads GridData records through BaseDao's RxJava pipelines. A lookup runs the id
 * query, maps each row with the ORM, has GridDataLoader fill in the blob data, and keeps only the
 * first result. Saving goes through insertCompletable and logs the elapsed time; deleting by id
 * goes through updateCompletable and ignores the result.
 */
package app.repository;

import app.db.DatabaseScheduler;
import app.db.SqlDatabase;

import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;
import com.draveno.wooltasia.common.entity.GridData;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Emitter;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;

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
  public Single insert(Object entity) {
    // Routes the base insert through saveGridData so every save is timed; a non-GridData argument
    // fails the cast with ClassCastException.
    return saveGridData((GridData) entity);
  }

  @Override
  public Maybe findById(UUID id) {
    String query = "select project_id from grid_data where project_id = ? limit 1;";
    // Selects only project_id; the data column is filled afterwards, and firstElement stops after
    // one item, so an unknown id gives an empty Maybe.
    return queryFlowable((set, emitter) -> emitGridData((ResultSet) set, (Emitter) emitter), query, id)
        .flatMapMaybe(gridData -> loadGridDataRows((GridData) gridData))
        .firstElement();
  }

  @Override
  public Completable deleteById(UUID id) {
    String query = "delete from grid_data where project_id = ?;";
    return updateCompletable((status, emitter) -> acknowledgeDelete((Boolean) status, (CompletableEmitter) emitter), query, id);
  }

  public Single saveGridData(GridData data) {
    // The start time is taken when the Single is built, not on subscription, so the logged time
    // includes any wait before subscribing.
    long startTime = System.currentTimeMillis();
    return insertCompletable(GridData.class, data,
        (set, emitter) -> logGridDataSaved(startTime, data, (ResultSet) set, (CompletableEmitter) emitter))
        .andThen(Single.just(data));
  }

  // the delete result needs no handling
  private static void acknowledgeDelete(Boolean status, CompletableEmitter resultSet) {
  }

  private static void logGridDataSaved(long startTime, GridData data, ResultSet set, CompletableEmitter dis) {
    long time = System.currentTimeMillis() - startTime;
    AppLogger.logDebug("grid_data <%s> saved. [%d ms]", data.getProjectId(), time);
  }

  private static void emitGridData(ResultSet rs, Emitter emitter) {
    // populate fills a fresh GridData from the current row and the result goes to the query's
    // emitter.
    emitter.onNext((GridData) MoeDroidSQLite.populate(new GridData(), rs));
  }

  private MaybeSource loadGridDataRows(GridData data) throws SQLException {
    // fillGridData runs as soon as this method is called, on the calling thread; subscribeOn only
    // moves the emission of the finished value.
    return Maybe.just(GridDataLoader.fillGridData(database, data))
        .subscribeOn(DatabaseScheduler.get());
  }

}
