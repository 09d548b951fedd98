/*
 * Defines the reactive CRUD contract that each other interface here extends. Every operation
 * returns an RxJava Single, Completable or Maybe, and the default bodies return an already-failed
 * stream rather than throwing, so an unsupported call shows up in the subscriber's error path.
 * Implementations must supply dispose.
 */
package app.data.source;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface BaseDataSource {

    /**
     * A source offers only the operations it overrides; the others fail with this error.
     */
    private UnsupportedOperationException unsupported(String operation) {
        // getClass() resolves to the implementing class, so the message names the concrete source,
        // e.g. "X does not insert".
        return new UnsupportedOperationException(String.format("%s does not %s", getClass().getSimpleName(), operation));
    }


// ************************* CRUD OPERATIONS *************************


    default Single loadAll() {
        return Single.error(unsupported("loadAll"));
    }


    default Single insert(final Object object) {
        return Single.error(unsupported("insert"));
    }


    default Completable remove(final Object object) {
        return Completable.error(unsupported("remove"));
    }


    void dispose();


    default Single insertAll(final List list) {
        return Single.error(unsupported("insertAll"));
    }


    default Maybe findOne(final Object object) {
        return Maybe.error(unsupported("findOne"));
    }


}
