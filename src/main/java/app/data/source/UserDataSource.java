/*
 * Adds a Maybe lookup by UUID and a Completable deletion by UUID.
 */
package app.data.source;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.UUID;

public interface UserDataSource extends BaseDataSource {


    Maybe findById(final UUID id);


    Completable deleteById(final UUID id);


}
