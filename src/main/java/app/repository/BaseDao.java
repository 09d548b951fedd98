/*
 * Runs inserts, updates and queries for one entity class as RxJava streams on the database
 * scheduler. Each builder defers its work, creates a Single, Completable or Flowable through the
 * SqlDatabase wrap methods, and subscribes on DatabaseScheduler, so SQL runs only on subscription
 * and on that thread, which every run method asserts. Inserts take two stages: the ORM builds the
 * SQL and arguments, then an update step executes them and hands the generated-key ResultSet to a
 * caller-supplied transformer. Every stream's doFinally calls clearPendingLabel, which logs and
 * resets the shared pending field when it holds a label.
 */
package app.repository;

import app.db.DatabaseScheduler;
import app.db.SqlDatabase;

import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;

import io.reactivex.SingleEmitter;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.SingleSource;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;

import io.reactivex.BackpressureStrategy;
import io.reactivex.functions.BiConsumer;
import org.reactivestreams.Publisher;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import app.rx.ThreadChecks;

import app.log.AppLogger;

/**
 * Subclasses supply only entityClass(); everything else here is built from it and from the
 * protected database.
 */
public abstract class BaseDao {

  /**
   * Subclasses use this directly too, for example to hand it to GridDataLoader.
   */
  protected SqlDatabase database;
  /**
   * Label logged and cleared by clearPendingLabel; null means there is nothing to log.
   */
  private String pending = null;

  BaseDao(SqlDatabase database) {
    this.database = database;
  }

  public void dispose() {

  }

  /**
   * Saves one entity of this dao's class, replacing the row with the same key, and yields it.
   */
  public Single insert(Object entity) {
    // The transformer ignores the generated keys, so the Single yields the same object that was
    // passed in once the insert completes.
    return insertCompletable(entityClass(), entity, (result, emitter) -> {})
        .andThen(Single.just(entity));
  }

  public Single insertAll(List entities) {
    // Yields the same list once the batch completes; the empty transformer discards the generated
    // keys.
    return insertBatch(entityClass(), entities, (result, emitter) -> {});
  }

  /**
   * Chooses the ORM class for insert and insertAll and names the labels and log lines.
   */
  protected abstract Class entityClass();

  /**
   * For example, entity class GridData with operation baseInsert gives GridData:baseInsert().
   */
  private String getLabel(String operation) {
    return String.format("%s:%s()", this.entityClass().getSimpleName(), operation);
  }

  /**
   * Two stages, nothing run before subscription: batchInsertSingle builds one SQL statement with
   * its rows, then batchUpdateFromSet executes it and yields the original list.
   */
  Single insertBatch(Class clazz, List entities, BiConsumer<ResultSet, CompletableEmitter> transformer) {
    return Single
        .defer(() -> batchInsertSingle(clazz, entities))
        .flatMap(value -> batchUpdateFromSet(transformer, entities, (MoeDroidSQLite.BatchQuerySet) value))
        .doFinally(this::clearPendingLabel)
        .subscribeOn(DatabaseScheduler.get());
  }

  /**
   * Same as queryFlowableFor, with this dao's entity class as the log tag.
   */
  Flowable queryFlowable(BiConsumer<ResultSet, FlowableEmitter> transformer, String query, Object... args) {
    return queryFlowableFor(transformer, entityClass(), query, args);
  }

  /**
   * Each row of the result is handed to transformer, which decides what, if anything, to emit
   * downstream.
   */
  Flowable queryFlowableFor(BiConsumer<ResultSet, FlowableEmitter> transformer, Class clazz, String query, Object... args) {
    return Flowable
        .defer(() -> batchQueryFlowable(query, args, transformer, clazz))
        .doFinally(this::clearPendingLabel)
        .subscribeOn(DatabaseScheduler.get());
  }

  /**
   * Builds the single-row insert with insertSingle, then executes it through updateQuery so
   * transformer sees the generated key.
   */
  Completable insertCompletable(Class clazz, Object entity, BiConsumer<ResultSet, CompletableEmitter> transformer) {
    return Single
        .defer(() -> insertSingle(clazz, entity))
        .flatMapCompletable(value -> querySetObservable(transformer, (MoeDroidSQLite.QuerySet) value))
        .doFinally(this::clearPendingLabel)
        .subscribeOn(DatabaseScheduler.get());
  }

  private CompletableSource querySetObservable(BiConsumer transformer, MoeDroidSQLite.QuerySet value) {
    String query = value.getSql();
    return updateQuery(transformer, query, value.getArgs());
  }

  /**
   * Called from each stream's doFinally; the null check makes repeated calls do nothing.
   */
  private void clearPendingLabel() {
    if (pending == null) return;
    AppLogger.logFor(this, pending);
    pending = null;
  }

  /**
   * Fails the Single instead of building SQL when the connection is down or the subscriber has
   * gone.
   */
  private void runBatchInsert(Class clazz, List entities, SingleEmitter emitter) throws SQLException {
    ThreadChecks.assertDatabaseThread(this.getLabel("baseBatchInsert"));
    if (!database.isConnected() || emitter.isDisposed()) {
      emitter.onError(new IllegalStateException("database is not connected!"));
      return;
    }
    // The BatchQuerySet carries one SQL statement and a list of argument rows, which
    // batchUpdateFromSet executes together.
    emitter.onSuccess(MoeDroidSQLite.buildBatchInsert(clazz, entities));
  }

  /**
   * Here the transformer gets the result of database.execute rather than a generated-key set; an
   * exception from it fails the Completable.
   */
  Completable updateCompletable(BiConsumer<Boolean, CompletableEmitter> transformer, String query, Object... args) {
    return Completable
        .defer(() -> deleteQuery(query, args, transformer))
        .doFinally(this::clearPendingLabel)
        .subscribeOn(DatabaseScheduler.get());
  }

  /**
   * Yields the caller's entity list rather than the argument rows, after the batch completes.
   */
  private SingleSource batchUpdateFromSet(BiConsumer transformer, List entities, MoeDroidSQLite.BatchQuerySet set) {
    String query = set.getSql();
    List rows = set.getRows();
    return updateBatch(transformer, query, rows)
        .andThen(Single.just(entities));
  }

  private SingleSource batchInsertSingle(Class clazz, List entities) {
    return database
        .wrapSingle(Single.create(emitter -> runBatchInsert(clazz, entities, emitter))
        );
  }

  /**
   * Only builds the SQL; the connection is checked later, when runUpdate executes it.
   */
  private void runInsert(Class clazz, Object entity, SingleEmitter emitter) {
    ThreadChecks.assertDatabaseThread(this.getLabel("baseInsert"));
    emitter.onSuccess(MoeDroidSQLite.buildInsert(clazz, entity));
  }

  private SingleSource insertSingle(Class clazz, Object entity) {
    return database
        .wrapSingle(Single.create(emitter -> runInsert(clazz, entity, emitter))
        );
  }

  /**
   * The batch runs before the connection check; on disconnect or disposal the stream completes
   * without calling transformer, and finally still closes the key set.
   */
  private void runBatchUpdate(String query, List rows, BiConsumer transformer, CompletableEmitter emitter) throws SQLException {
    ThreadChecks.assertDatabaseThread(this.getLabel(String.format("baseBatchUpdate<%s>", query)));
    ResultSet generatedKeys = database.executeBatch(getClass(), query, rows);
    try {
      if (!database.isConnected() || emitter.isDisposed()) {
        emitter.onComplete();
        return;
      }
      long st = System.currentTimeMillis();
      AppLogger.logDebug("prepare batch insert. <%s>", entityClass().getSimpleName());
      // When executeBatch gives no key set, the last-insert row id query is read instead, so
      // transformer still receives rows.
      if (generatedKeys == null) generatedKeys = database.queryLastInsertRowId();
      while (generatedKeys.next()) transformer.accept(generatedKeys, emitter);
      emitter.onComplete();
      long time = System.currentTimeMillis() - st;
      AppLogger.logDebug("completed batch insert. [%d ms] <%s>", time, entityClass().getSimpleName());
    } catch (Exception e) {
      // Errors are logged, then delivered with tryOnError, which drops them when the emitter is
      // already terminated or disposed.
      AppLogger.logThrowable(e);
      emitter.tryOnError(e);
    } finally {
      // Closing the statement as well as the set releases both, including the fallback set.
      if (generatedKeys != null) {
        generatedKeys.getStatement().close();
        generatedKeys.close();
      }
    }
  }

  private CompletableSource batchUpdateSingle(String query, List rows, BiConsumer transformer) {
    return database
        .wrapCompletable(Completable.create(emitter -> runBatchUpdate(query, rows, transformer, emitter))
        );
  }

  /**
   * Runs the batch on the database scheduler whenever the returned Completable is subscribed.
   */
  private Completable updateBatch(BiConsumer transformer, String query, List rows) {
    return Completable
        .defer(() -> batchUpdateSingle(query, rows, transformer))
        .doFinally(this::clearPendingLabel)
        .subscribeOn(DatabaseScheduler.get());
  }

  /**
   * Completes without running the query when disconnected or disposed.
   */
  private void runDeleteQuery(String query, Object[] args, BiConsumer transformer, CompletableEmitter emitter) throws SQLException {
    ThreadChecks.assertDatabaseThread(this.getLabel(String.format("baseCompletableQuery<%s>", query)));
    if (!database.isConnected() || emitter.isDisposed()) {
      emitter.onComplete();
      return;
    }
    try {
      long st = System.currentTimeMillis();
      // An exception from execute or from transformer becomes an error instead of completion.
      transformer.accept(database.execute(query, args), emitter);
      emitter.onComplete();
      long time = System.currentTimeMillis() - st;
      AppLogger.logDebug("completed delete query. [%d ms]", time);
    } catch (Exception exc) {
      emitter.tryOnError(exc);
    }
  }

  private Completable updateQuery(BiConsumer transformer, String query, Object... args) {
    return Completable
        .defer(() -> updateObservable(query, args, transformer))
        .doFinally(this::clearPendingLabel)
        .subscribeOn(DatabaseScheduler.get());
  }

  private CompletableSource deleteQuery(String query, Object[] args, BiConsumer transformer) {
    return database
        .wrapCompletable(Completable.create(emitter -> runDeleteQuery(query, args, transformer, emitter))
        );
  }

  /**
   * BUFFER queues every item the transformer emits until requested, so a slow subscriber grows the
   * queue rather than losing rows.
   */
  private Publisher batchQueryFlowable(String query, Object[] args, BiConsumer transformer, Class clazz) {
    return database.wrapFlowable(Flowable.create(observer -> runBatchQuery(query, args, transformer, clazz, observer),
        BackpressureStrategy.BUFFER
    ));
  }

  private CompletableSource updateObservable(String query, Object[] args, BiConsumer transformer) {
    return database
        .wrapCompletable(Completable.create(emitter -> runUpdate(query, args, transformer, emitter))
        );
  }

  /**
   * The query runs before the connection check, and finally closes both the statement and the
   * result set however the method exits.
   */
  private void runBatchQuery(String query, Object[] args, BiConsumer transformer, Class clazz, FlowableEmitter subscriber)
      throws SQLException {
    ThreadChecks.assertDatabaseThread(this.getLabel(String.format("baseQuery<%s>", query)));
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
        // Emission stops on lost connection or cancellation;
        // the loop then falls through to completion, so rows past that point are not delivered.
        if (!database.isConnected() || subscriber.isCancelled()) break;
        transformer.accept(rs, subscriber);
      }

      // Completion is skipped only after cancellation; a break for lost connection
      // still completes the stream.
      if (!subscriber.isCancelled()) subscriber.onComplete();
      // The timing covers only the row loop, not the query itself, because st is taken after the
      // query.
      long time = System.currentTimeMillis() - st;
      AppLogger.logDebug("completed batch query. [%d ms] <%s>", time, clazz.getSimpleName());
    } catch (Exception e) {
      subscriber.tryOnError(e);
    } finally {
      if (rs != null) {
        rs.getStatement().close();
        rs.close();
      }
    }
  }

  /**
   * Runs the update, then gives transformer exactly one call with a ResultSet already on its first
   * row: the driver's generated keys if any, otherwise the last-insert row id query.
   */
  private void runUpdate(String query, Object[] args, BiConsumer transformer, CompletableEmitter emitter) throws SQLException {
    ThreadChecks.assertDatabaseThread(this.getLabel(String.format("baseUpdate<%s>", query)));
    ResultSet generatedKeys = database.executeUpdate(query, args);
    try {
      if (!database.isConnected() || emitter.isDisposed()) {
        emitter.onComplete();
        return;
      }
      // an empty result is dropped in favour of the database's fallback result set
      if (generatedKeys != null && !generatedKeys.next()) {
        generatedKeys.getStatement().close();
        generatedKeys.close();
        // Nulling the reference keeps finally from closing the same set a second time.
        generatedKeys = null;
      }
      if (generatedKeys == null) {
        generatedKeys = database.queryLastInsertRowId();
        // Advances the fallback cursor once, just as the emptiness check advanced the generated
        // keys.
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
