package app.data.source;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Shared CRUD contract. Its lists are raw types, so element types go unchecked.
 */
public interface BaseDataSource {


// ************************* CRUD OPERATIONS *************************


    Single loadAll();


    Single insert(final Object object);


    Completable remove(final Object object);


    void dispose();


    Single insertAll(final List list);


    Maybe findOne(final Object object);


}
