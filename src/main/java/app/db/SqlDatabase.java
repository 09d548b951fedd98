package app.db;

import app.db.migration.Migration;
import app.log.AppLogger;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;

/**
 * The app's SQL database over one JDBC connection. Named transactions nest as savepoints inside
 * one outer transaction, which commits when the outermost one ends.
 */
public abstract class SqlDatabase {
    private static final AtomicInteger transactionCounter = new AtomicInteger();

    private Connection connection;
    /**
     * Open savepoints, innermost first.
     */
    private final Deque<Savepoint> savepoints = new ArrayDeque<>();
    /**
     * The names the open savepoints were begun under, in the same order.
     */
    private final Deque<String> names = new ArrayDeque<>();

    /**
     * Opens the JDBC connection to the database file.
     */
    protected abstract Connection connect() throws SQLException;

    public abstract String getDatabasePath();

    /**
     * Gives each call its own savepoint name, e.g. "deleteProject_12", so equal operations can
     * nest without releasing each other.
     */
    public static String transactionName(String operation) {
        return String.format(Locale.ENGLISH, "%s_%d", operation, transactionCounter.incrementAndGet());
    }

    public void open() throws SQLException {
        if (!isConnected()) {
            connection = connect();
        }
    }

    public boolean isConnected() {
        try {
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public void close() {
        if (connection == null) {
            return;
        }
        try {
            connection.close();
        } catch (SQLException e) {
            AppLogger.logThrowable(e);
        }
        connection = null;
        savepoints.clear();
        names.clear();
    }

    // region statements

    private PreparedStatement prepare(String sql, Object[] args) throws SQLException {
        if (!isConnected()) {
            throw new SQLException("database is not connected!");
        }
        PreparedStatement statement = connection.prepareStatement(sql);
        bind(statement, args);
        return statement;
    }

    private static void bind(PreparedStatement statement, Object[] args) throws SQLException {
        for (int i = 0; args != null && i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
    }

    /**
     * Runs one statement; true when it produced a result set, which is closed here.
     */
    public boolean execute(String sql, Object... args) throws SQLException {
        PreparedStatement statement = prepare(sql, args);
        try {
            return statement.execute();
        } catch (SQLException e) {
            throw abort(e);
        } finally {
            statement.close();
        }
    }

    /**
     * The caller closes the result set and its statement.
     */
    public ResultSet query(String sql, Object... args) throws SQLException {
        PreparedStatement statement = prepare(sql, args);
        try {
            return statement.executeQuery();
        } catch (SQLException e) {
            statement.close();
            throw abort(e);
        }
    }

    /**
     * Runs an insert, update or delete and gives its generated keys; the caller closes them and
     * their statement.
     */
    public ResultSet executeUpdate(String sql, Object... args) throws SQLException {
        PreparedStatement statement = prepare(sql, args);
        try {
            statement.executeUpdate();
        } catch (SQLException e) {
            statement.close();
            throw abort(e);
        }
        return statement.getGeneratedKeys();
    }

    /**
     * Runs the statement once per argument row and gives the generated keys like executeUpdate;
     * the caller class only labels the log line.
     */
    public ResultSet executeBatch(Class caller, String sql, List rows) throws SQLException {
        long start = System.currentTimeMillis();
        PreparedStatement statement = prepare(sql, null);
        for (Object row : rows) {
            bind(statement, (Object[]) row);
            statement.addBatch();
        }
        try {
            statement.executeBatch();
        } catch (SQLException e) {
            statement.close();
            throw abort(e);
        }
        AppLogger.logFor(caller, "batch of %d rows [%d ms]", rows.size(), System.currentTimeMillis() - start);
        return statement.getGeneratedKeys();
    }


    /**
     * A failed statement rolls back the open transaction: the chain that began it stops at the
     * error before its commit, and would otherwise leave it open under all later work.
     */
    private SQLException abort(SQLException e) {
        try {
            rollback();
        } catch (SQLException rollbackError) {
            AppLogger.logThrowable(rollbackError);
        }
        return e;
    }

    public ResultSet queryLastInsertRowId() throws SQLException {
        return query("select last_insert_rowid();");
    }

    // endregion

    // region transactions

    public boolean inTransaction() {
        return !savepoints.isEmpty();
    }

    public void beginTransaction(String name) throws SQLException {
        open();
        // The first savepoint opens the outer transaction, in which Android keeps the connection
        // for this thread.
        if (savepoints.isEmpty()) {
            connection.setAutoCommit(false);
        }
        // An operation begun without a name (SampleRepository's "") gets a generated label.
        savepoints.push(name.isEmpty() ? connection.setSavepoint() : connection.setSavepoint(name));
        names.push(name);
    }

    /**
     * Releases the named savepoint and those opened after it; the outermost one commits.
     */
    public void endTransaction(String name) throws SQLException {
        Savepoint savepoint = null;
        Iterator<String> openNames = names.iterator();
        for (Iterator<Savepoint> it = savepoints.iterator(); it.hasNext() && savepoint == null; ) {
            Savepoint open = it.next();
            if (openNames.next().equals(name)) {
                savepoint = open;
            }
        }
        if (savepoint == null) {
            // Interleaved operations: an outer savepoint released this one along with it.
            AppLogger.logWarningFor(this, "transaction <%s> is no longer open", name);
            return;
        }
        connection.releaseSavepoint(savepoint);
        // the savepoints opened after it were released with it
        Savepoint released;
        do {
            released = savepoints.pop();
            names.pop();
        } while (released != savepoint);
        if (savepoints.isEmpty()) {
            connection.setAutoCommit(true);
        }
    }

    /**
     * Rolls back the whole open transaction, nested savepoints included.
     */
    public void rollback() throws SQLException {
        if (savepoints.isEmpty()) {
            return;
        }
        savepoints.clear();
        names.clear();
        connection.rollback();
        connection.setAutoCommit(true);
    }

    // endregion

    // region migrations

    private int getVersion() throws SQLException {
        ResultSet result = query("pragma user_version;");
        try {
            return result.next() ? result.getInt(1) : 0;
        } finally {
            result.getStatement().close();
        }
    }

    private void setVersion(int version) throws SQLException {
        // A pragma runs when its cursor is stepped.
        ResultSet result = query(String.format(Locale.ENGLISH, "pragma user_version = %d;", version));
        try {
            result.next();
        } finally {
            result.getStatement().close();
        }
    }

    /**
     * Opens the database and runs, in order, each migration newer than its stored version, each
     * in its own transaction. A fresh database runs them all.
     */
    public void migrate(Migration[] migrations) throws SQLException {
        open();
        int version = getVersion();
        for (Migration migration : migrations) {
            if (migration.getVersion() <= version) {
                continue;
            }
            String transaction = transactionName("migrate");
            beginTransaction(transaction);
            try {
                migration.execute(this, version);
                setVersion(migration.getVersion());
                endTransaction(transaction);
            } catch (SQLException | RuntimeException e) {
                rollback();
                throw e;
            }
            version = migration.getVersion();
        }
    }

    // endregion

    // region rx

    // The connection is used from the database thread only.

    public SingleSource wrapSingle(Single single) {
        return single.subscribeOn(DatabaseScheduler.get());
    }

    public CompletableSource wrapCompletable(Completable completable) {
        return completable.subscribeOn(DatabaseScheduler.get());
    }

    public Publisher wrapFlowable(Flowable flowable) {
        return flowable.subscribeOn(DatabaseScheduler.get());
    }

    // endregion
}
