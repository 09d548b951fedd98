/*
 * Adds id-based lookups and removal, plus a Single of selected entries; the id lookups return
 * Completable, so they emit no data.
 */
package app.data.source;

import java.util.List;
import java.util.UUID;
import io.reactivex.Completable;
import io.reactivex.Single;

public interface ImageDataSource extends BaseDataSource {


    Completable findImageById(final UUID id);


    Completable loadByIds(final List ids);


    Single loadSelected();


    Completable removeById(final UUID id);


}
