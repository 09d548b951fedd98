/*
 * Adds loading one entry by UUID as a Single and a Completable removal by UUID.
 */
package app.data.source;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.UUID;

public interface ItemDataSource extends BaseDataSource {


    Single loadById(UUID id);


    Completable removeById(final UUID id);


}
