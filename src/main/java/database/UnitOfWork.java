package database;

import io.reactivex.Completable;

/**
 * The daos of one database; work between begin and commit of the same name is one transaction.
 */
public interface UnitOfWork {

    <T> T dao(Class<T> type);

    Completable begin(String name);

    Completable commit(String name);
}
