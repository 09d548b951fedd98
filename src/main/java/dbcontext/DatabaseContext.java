/*
 * Builds the app's database layer around one SqlDatabase. The constructor registers the ORM type
 * converters and maps class keys to repository instances. initialize applies a pending import
 * archive and then migrates, and dispose tears the sources down before closing the database.
 * Transactions are exposed as Completables that begin or end the named database transaction on the
 * database scheduler, rolling back any open transaction when ending fails. The UnitOfWork and
 * DataAccess methods forward to the same lookups and transaction calls.
 */
package dbcontext;

import app.db.DatabaseScheduler;
import app.database.SQLiteDataService;
import app.db.SqlDatabase;
import app.db.DataAccess;
import database.UnitOfWork;

import com.draveno.wooltasia.common.CraftMode;
import com.draveno.wooltasia.common.context.ContextMap;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.database.orm.MoeDroidSQLite;
import com.draveno.wooltasia.common.database.orm.converter.CraftModeTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.GenericEnumTypeConverter;
import com.draveno.wooltasia.common.database.orm.converter.MetaConverter;
import com.draveno.wooltasia.common.database.orm.converter.WorkingTypeTypeConverter;
import com.draveno.wooltasia.common.entity.valtanex.ValtanexTechnique;
import com.draveno.wooltasia.common.project.EventType;
import com.draveno.wooltasia.common.project.model.Valtanex;

import java.io.File;
import java.sql.SQLException;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import app.db.migration.Migrations;
import io.reactivex.functions.Consumer;
import app.log.AppLogger;
import app.model.DatabaseServiceSetup;
import app.model.EventMeta;
import app.rx.ThreadChecks;
import app.project.SchedulerProvider;

import app.data.source.CacheDataSource;
import app.data.source.LogDataSource;
import app.data.source.ItemDataSource;
import app.data.source.LocalDataSource;
import app.data.source.SyncDataSource;
import app.data.source.ImageDataSource;
import app.data.source.ColorDataSource;
import app.data.source.PaletteDataSource;
import app.data.source.UserDataSource;
import app.data.source.BaseDataSource;

import app.repository.ExportRepository;
import app.repository.LogRepository;
import app.repository.UserRepository;
import app.repository.PaletteRepository;
import app.repository.SampleRepository;
import app.repository.ProjectEditDataRepository;
import app.repository.ProjectEventRepository;
import app.repository.ProjectRepository;
import app.repository.ProjectStatDao;
import app.repository.GridDataDao;

public class DatabaseContext extends ContextAware implements SQLiteDataService, UnitOfWork, DataAccess {
    /**
     * Keyed by the class callers look up. dao and getDataSource cast the stored object to that
     * class, so an entry whose object does not fit its key fails with ClassCastException at
     * lookup, not at registration.
     */
    private final ContextMap adapters = new ContextMap();
    private final SqlDatabase database;

    public DatabaseContext(AppContext context, SqlDatabase database) {
        super(context);
        this.database = database;

        // Converters are registered through a static call on MoeDroidSQLite, keyed by the Java
        // type each one handles, rather than being held by this instance.
        MoeDroidSQLite.registerConverter(EventMeta.class, new MetaConverter());
        MoeDroidSQLite.registerConverter(CraftMode.class, new CraftModeTypeConverter());
        MoeDroidSQLite.registerConverter(ValtanexTechnique.class, new WorkingTypeTypeConverter());
        MoeDroidSQLite.registerConverter(Valtanex.class, new GenericEnumTypeConverter<>(Valtanex.class));
        MoeDroidSQLite.registerConverter(EventType.class, new GenericEnumTypeConverter<>(EventType.class));

        // Each entry maps a lookup key to an implementation; for example, a lookup of
        // PaletteDataSource returns the SampleRepository built on this database.
        adapters.register(PaletteDataSource.class, new SampleRepository(database));
        adapters.register(UserRepository.class, new UserRepository(context));

        adapters.register(UserRepository.class, new UserRepository(context));

        adapters.register(LogDataSource.class, new LogRepository(context));
        adapters.register(CacheDataSource.class, new ExportRepository(context));

        adapters.register(ItemDataSource.class, new PaletteRepository(database));
        adapters.register(UserDataSource.class, new GridDataDao(database));
        adapters.register(ImageDataSource.class, new ProjectRepository(database));
        adapters.register(SyncDataSource.class, new ProjectEventRepository(database));
        adapters.register(ColorDataSource.class, new ProjectStatDao(database));
        adapters.register(LocalDataSource.class, new ProjectEditDataRepository(database));
    }

    // region SQLiteDataService

    @Override
    public void prepare() {
        DatabaseServiceSetup.prepare(this);
    }

    @Override
    public void initialize() {
        try {
            // The import chain runs on the io scheduler and is awaited, so migrate opens the
            // restored database and not the file the import deletes.
            clearPendingImport();
            database.migrate(Migrations.MIGRATIONS);
        } catch (Exception e) {
            // Checked failures from the import or the migration reach callers of initialize as an
            // unchecked RuntimeException carrying the cause.
            throw new RuntimeException(e);
        }
    }

    @Override
    public BaseDataSource getDataSource(Class type) {
        // type.cast returns null when nothing is registered for the class, and throws
        // ClassCastException when the stored object is not an instance of it.
        return (BaseDataSource) type.cast(adapters.get(type));
    }

    @Override
    public SqlDatabase getDatabase() {
        return database;
    }

    @Override
    public String getDatabasePath() {
        return database.getDatabasePath();
    }

    @Override
    public Completable startTransaction(String name) {
        // Completable.create defers the work until subscription, and subscribeOn moves that
        // subscription onto the database scheduler, where beginTransaction's thread assertion
        // expects to run.
        return Completable.create(k -> beginTransaction(name, k)).subscribeOn(DatabaseScheduler.get());
    }

    @Override
    public Completable finishTransaction(String name) {
        // If ending fails, the rollback handler sees the error before the subscriber does; if the
        // rollback throws too, RxJava's doOnError delivers both errors as a CompositeException.
        return Completable.create(k -> endTransaction(name, k)).doOnError(rollbackErrorHandler()).subscribeOn(DatabaseScheduler.get());
    }

    @Override
    public ContextMap<Object> getDataSources() {
        return adapters;
    }

    @Override
    public void dispose() {
        // Sources are disposed and the map emptied while the database is still open; the database
        // is closed last.
        adapters.forEach( adapter -> ((BaseDataSource) adapter).dispose());
        adapters.clear();
        database.close();
    }

    // endregion

    // region UnitOfWork, DataAccess

    // Both are views of the same data sources and transactions.

    @Override
    public <T> T dao(Class<T> type) {
        return type.cast(adapters.get(type));
    }

    @Override
    public Completable begin(String name) {
        // begin, commit, startOperation and endOperation only forward to startTransaction or
        // finishTransaction, so they share that scheduler and rollback behaviour.
        return startTransaction(name);
    }

    @Override
    public Completable commit(String name) {
        return finishTransaction(name);
    }

    @Override
    public Completable startOperation(String name) {
        return startTransaction(name);
    }

    @Override
    public Completable endOperation(String name) {
        return finishTransaction(name);
    }

    // endregion

    // region util

    /**
     * If an import archive is present, replaces the database with its content and removes the archive.
     */
    private void clearPendingImport() {
        // The archive is looked for under a fixed name in the context's files directory; if it is
        // absent, initialize goes straight to migration.
        File importFile = new File(wtContext.getFilesDir(), "wooltasia.import.zip");
        if (!importFile.exists()) {
            return;
        }

        // andThen runs the steps one after another: delete the database file, run the context's
        // zip Completable, then delete the archive. blockingAwait holds the calling thread until
        // all have finished and rethrows the first error, which also skips the steps after it.
        deleteDatabaseFileAsync()
                .andThen(wtContext.getZipObservable())
                .andThen(deleteImportFileAsync())
                .subscribeOn(SchedulerProvider.io())
                .blockingAwait();
    }

    private void beginTransaction(String name, CompletableEmitter k) {
        try {
            // startTransaction subscribes on the database scheduler, which this assertion expects;
            // only an SQLException from beginTransaction is routed to onError here.
            ThreadChecks.assertDatabaseThread("transaction must begin on database thread");
            database.beginTransaction(name);
            k.onComplete();
        } catch (SQLException e) {
            k.onError(e);
        }
    }

    /**
     * A missing archive counts as success; a failed delete ends the Completable with an
     * IllegalAccessException naming the file.
     */
    private void deleteImportFile(CompletableObserver k) {
        File importFile = new File(wtContext.getFilesDir(), "wooltasia.import.zip");
        if (importFile.exists()) {
            if (importFile.delete()) {
                k.onComplete();
            } else {
                k.onError(new IllegalAccessException(String.format("could not delete file '%s'", importFile.getName())));
            }
        } else {
            k.onComplete();
        }
    }

    private CompletableSource deleteImportFileAction() {
        return k -> deleteImportFile(k);
    }

    private Completable deleteImportFileAsync() {
        // defer creates the source per subscription, so the file check runs when the chain reaches
        // this step, after the earlier steps, not when the chain is assembled.
        return Completable.defer(() -> deleteImportFileAction()).subscribeOn(SchedulerProvider.io());
    }

    private void deleteDatabaseFile(CompletableObserver k) {
        File databaseFile = new File(wtContext.getDatabaseService().getDatabasePath());
        if (databaseFile.exists()) {
            if (databaseFile.delete()) {
                k.onComplete();
            } else {
                k.onError(new IllegalAccessException(String.format("could not database file '%s'", databaseFile.getName())));
            }
        } else {
            k.onComplete();
        }
    }

    private CompletableSource deleteDatabaseFileAction() {
        return k -> deleteDatabaseFile(k);
    }

    private Completable deleteDatabaseFileAsync() {
        return Completable.defer(() -> deleteDatabaseFileAction()).subscribeOn(SchedulerProvider.io());
    }

    private void endTransaction(String name, CompletableEmitter k) {
        try {
            ThreadChecks.assertDatabaseThread("transaction must end on database thread");
            database.endTransaction(name);
            k.onComplete();
        } catch (SQLException e) {
            k.onError(e);
        }
    }

    private void rollbackOnError(Throwable throwable) throws SQLException {
        // With no open transaction there is nothing to undo, so the error passes on without
        // logging or rollback.
        if (!database.inTransaction()) {
            return;
        }

        AppLogger.logThrowable(new Exception("rollback open database transaction", throwable));
        database.rollback();

    }

    public Consumer rollbackErrorHandler() {
        // Returns a raw Consumer that casts each value to Throwable; finishTransaction uses it in
        // doOnError, where only throwables arrive.
        return throwable -> rollbackOnError((Throwable) throwable);
    }

    // endregion
}
