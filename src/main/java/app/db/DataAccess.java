package app.db;

import app.data.source.BaseDataSource;

import io.reactivex.Completable;

/**
 * Data sources by interface key, and named operations that run as one transaction.
 */
public interface DataAccess {

    Completable startOperation(String name);

    BaseDataSource getDataSource(Class type);

    Completable endOperation(String name);
}
