package app.database;

import app.data.source.BaseDataSource;
import app.db.SqlDatabase;

import com.draveno.wooltasia.common.context.ContextMap;

import io.reactivex.Completable;

import resources.ResourceManager;

/**
 * A resource manager that owns the SQL database and the data sources working on it.
 */
public interface SQLiteDataService extends ResourceManager {

    /**
     * Opens the database.
     */
    void prepare();

    BaseDataSource getDataSource(Class type);

    /**
     * The data sources by the interface class they are looked up with.
     */
    ContextMap<Object> getDataSources();

    SqlDatabase getDatabase();

    String getDatabasePath();

    Completable startTransaction(String name);

    Completable finishTransaction(String name);
}
