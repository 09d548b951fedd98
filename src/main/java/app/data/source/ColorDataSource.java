/*
 * Extends the base contract with a Completable removal by UUID.
 */
package app.data.source;

import io.reactivex.Completable;

import java.util.UUID;

public interface ColorDataSource extends BaseDataSource {


    Completable removeById(final UUID id);


}
