package app.repository;

import app.database.DatabaseScheduler;
import app.database.SqlDatabase;

import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;

import g6.a0_2;
import g6.a_2;
import g6.b_2;
import g6.d0_2;
import g6.e_2;
import g6.h_2;
import g6.i_2;
import g6.z_2;

import io.reactivex.BackpressureStrategy;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import app.rx.ThreadChecks;

import app.log.AppLogger;

public abstract class BaseDao {

  protected SqlDatabase database;
  private String pending = null;

  BaseDao(SqlDatabase database) {
    this.database = database;
  }

  public void dispose() {

  }

  /**
   * Supplies the simple name for log labels, and the target class for queryFlowable.
   */
  protected abstract Class entityClass();

  /**
   * For example, "baseInsert" on a ProjectStat dao gives "ProjectStat:baseInsert()", used in the
   * thread assertions.
   */
  private String getLabel(String operation) {
    return String.format("%s:%s()", this.entityClass().getSimpleName(), operation);
  }

  /**
   * Builds one batch insert statement for all entities, runs it with the transformer applied per
   * key row, and yields the original entities list.
   */
  z_2 insertBatch(Class clazz, List entities, k6.b_2 transformer) {
    return z_2
        .f(() -> batchInsertSingle(clazz, entities))
        .p(value -> batchUpdateFromSet(transformer, entities, (MoeDroidSQLite.BatchQuerySet) value))
        .i(this::clearPendingLabel)
        .E(DatabaseScheduler.get());
  }

  h_2 queryFlowable(k6.b_2 transformer, String query, Object... args) {
    return queryFlowableFor(transformer, entityClass(), query, args);
  }

  h_2 queryFlowableFor(k6.b_2 transformer, Class clazz, String query, Object... args) {
    return h_2
        .o(() -> batchQueryFlowable(query, args, transformer, clazz))
        .u(this::clearPendingLabel)
        .q0(DatabaseScheduler.get());
  }

  a_2 insertCompletable(Class clazz, Object entity, k6.b_2 transformer) {
    return z_2
        .f(() -> insertSingle(clazz, entity))
        .q(value -> querySetObservable(transformer, (MoeDroidSQLite.QuerySet) value))
        .r(this::clearPendingLabel)
        .G(DatabaseScheduler.get());
  }

  private e_2 querySetObservable(k6.b_2 transformer, MoeDroidSQLite.QuerySet value) {
    String query = value.getSql();
    return updateQuery(transformer, query, value.getArgs());
  }

  /**
   * Logs the pending label at most once, then resets it so further calls do nothing until it is
   * set again.
   */
  private void clearPendingLabel() {
    if (pending == null) return;
    AppLogger.logFor(this, pending);
    pending = null;
  }

  private void runBatchInsert(Class clazz, List entities, a0_2 emitter) throws SQLException {
    ThreadChecks.assertNotDatabaseThread(this.getLabel("baseBatchInsert"));
    // A disconnected database or disposed emitter fails the batch insert with an
    // IllegalStateException instead of building the statement.
    if (!database.isConnected() || emitter.isDisposed()) {
      emitter.onError(new IllegalStateException("database is not connected!"));
      return;
    }
    emitter.onSuccess(MoeDroidSQLite.buildBatchInsert(clazz, entities));
  }

  a_2 updateCompletable(k6.b_2 transformer, String query, Object... args) {
    return a_2
        .n(() -> deleteQuery(query, args, transformer))
        .r(this::clearPendingLabel)
        .G(DatabaseScheduler.get());
  }

  private d0_2 batchUpdateFromSet(k6.b_2 transformer, List entities, MoeDroidSQLite.BatchQuerySet set) {
    String query = set.getSql();
    List rows = set.getRows();
    return updateBatch(transformer, query, rows)
        .h(z_2.v(entities));
  }

  private d0_2 batchInsertSingle(Class clazz, List entities) {
    return database
        .wrapSingle(z_2.e(emitter -> runBatchInsert(clazz, entities, emitter))
        );
  }

  private void runInsert(Class clazz, Object entity, a0_2 emitter) {
    ThreadChecks.assertNotDatabaseThread(this.getLabel("baseInsert"));
    emitter.onSuccess(MoeDroidSQLite.buildInsert(clazz, entity));
  }

  private d0_2 insertSingle(Class clazz, Object entity) {
    return database
        .wrapSingle(z_2.e(emitter -> runInsert(clazz, entity, emitter))
        );
  }

  private void runBatchUpdate(String query, List rows, k6.b_2 transformer, b_2 emitter) throws SQLException {
    ThreadChecks.assertNotDatabaseThread(this.getLabel(String.format("baseBatchUpdate<%s>", query)));
    // The batch executes before the connection and disposal check; the finally block closes
    // whatever key set results, including on the early return.
    ResultSet generatedKeys = database.executeBatch(getClass(), query, rows);
    try {
      if (!database.isConnected() || emitter.isDisposed()) {
        emitter.onComplete();
        return;
      }
      long st = System.currentTimeMillis();
      AppLogger.logDebug("prepare batch insert. <%s>", entityClass().getSimpleName());
      // If executeBatch gives no key set, the last inserted row id is used instead; every row of
      // the chosen set goes through the transformer.
      if (generatedKeys == null) generatedKeys = database.queryLastInsertRowId();
      while (generatedKeys.next()) transformer.accept(generatedKeys, emitter);
      emitter.onComplete();
      long time = System.currentTimeMillis() - st;
      AppLogger.logDebug("completed batch insert. [%d ms] <%s>", time, entityClass().getSimpleName());
    } catch (Exception e) {
      AppLogger.logThrowable(e);
      emitter.tryOnError(e);
    } finally {
      if (generatedKeys != null) {
        generatedKeys.getStatement().close();
        generatedKeys.close();
      }
    }
  }

  private e_2 batchUpdateSingle(String query, List rows, k6.b_2 transformer) {
    return database
        .wrapCompletable(a_2.m(emitter -> runBatchUpdate(query, rows, transformer, emitter))
        );
  }

  private a_2 updateBatch(k6.b_2 transformer, String query, List rows) {
    return a_2
        .n(() -> batchUpdateSingle(query, rows, transformer))
        .r(this::clearPendingLabel)
        .G(DatabaseScheduler.get());
  }

  private void runDeleteQuery(String query, Object[] args, k6.b_2 transformer, b_2 emitter) throws SQLException {
    ThreadChecks.assertNotDatabaseThread(this.getLabel(String.format("baseCompletableQuery<%s>", query)));
    // Here a lost connection or disposed emitter completes without running the statement, whereas
    // the batch insert errors in the same case.
    if (!database.isConnected() || emitter.isDisposed()) {
      emitter.onComplete();
      return;
    }
    try {
      long st = System.currentTimeMillis();
      transformer.accept(database.execute(query, args), emitter);
      emitter.onComplete();
      long time = System.currentTimeMillis() - st;
      AppLogger.logDebug("completed delete query. [%d ms]", time);
    } catch (SQLException exc) {
      emitter.tryOnError(exc);
    }
  }

  private a_2 updateQuery(k6.b_2 transformer, String query, Object... args) {
    return a_2
        .n(() -> updateObservable(query, args, transformer))
        .r(this::clearPendingLabel)
        .G(DatabaseScheduler.get());
  }

  private e_2 deleteQuery(String query, Object[] args, k6.b_2 transformer) {
    return database
        .wrapCompletable(a_2.m(emitter -> runDeleteQuery(query, args, transformer, emitter))
        );
  }

  private l7.b_2 batchQueryFlowable(String query, Object[] args, k6.b_2 transformer, Class clazz) {
    return database.wrapFlowable(h_2.m(observer -> runBatchQuery(query, args, transformer, clazz, observer),
        BackpressureStrategy.BUFFER
    ));
  }

  private e_2 updateObservable(String query, Object[] args, k6.b_2 transformer) {
    return database
        .wrapCompletable(a_2.m(emitter -> runUpdate(query, args, transformer, emitter))
        );
  }

  private void runBatchQuery(String query, Object[] args, k6.b_2 transformer, Class clazz, i_2 subscriber)
      throws SQLException {
    ThreadChecks.assertNotDatabaseThread(this.getLabel(String.format("baseQuery<%s>", query)));
    ResultSet rs = null;
    try {
      rs = database.query(query, args);

      if (!database.isConnected() || subscriber.isCancelled()) {
        subscriber.onComplete();
        return;
      }

      long st = System.currentTimeMillis();
      AppLogger.logDebug("batch query <%s>", entityClass().getSimpleName());

      while (rs.next()) {
        // Emission stops on lost connection, cancellation, or when requested() is zero or below;
        // the loop then falls through to completion, so rows past that point are not delivered.
        if (!database.isConnected() || subscriber.isCancelled() || subscriber.requested() <= 0) break;
        transformer.accept(rs, subscriber);
      }

      // Completion is skipped only after cancellation; a break for lost connection or no demand
      // still completes the stream.
      if (!subscriber.isCancelled()) subscriber.onComplete();
      long time = System.currentTimeMillis() - st;
      AppLogger.logDebug("completed batch query. [%d ms] <%s>", time, clazz.getSimpleName());
    } catch (Exception e) {
      subscriber.tryOnError(e);
    } finally {
      if (rs != null) {
        rs.close();
        rs.getStatement().close();
      }
    }
  }

  private void runUpdate(String query, Object[] args, k6.b_2 transformer, b_2 emitter) throws SQLException {
    ThreadChecks.assertNotDatabaseThread(this.getLabel(String.format("baseUpdate<%s>", query)));
    ResultSet generatedKeys = database.executeUpdate(query, args);
    try {
      if (!database.isConnected() || emitter.isDisposed()) {
        emitter.onComplete();
        return;
      }
      // an empty result is dropped in favour of the database's fallback result set
      if (generatedKeys != null && !generatedKeys.next()) {
        generatedKeys.close();
        generatedKeys.getStatement().close();
        generatedKeys = null;
      }
      // When the update returned no key set, or the empty one was just closed, the last inserted
      // row id is read instead and advanced once so the transformer sees its first row.
      if (generatedKeys == null) {
        generatedKeys = database.queryLastInsertRowId();
        generatedKeys.next();
      }
      transformer.accept(generatedKeys, emitter);
      emitter.onComplete();
    } catch (Exception e) {
      AppLogger.logThrowable(e);
      emitter.tryOnError(e);
    } finally {
      if (generatedKeys != null) {
        generatedKeys.getStatement().close();
        generatedKeys.close();
      }
    }
  }
}
