/*
 * Adds removal by UUID and a Flowable lookup keyed by an id and a joda-time Instant bound.
 */
package app.data.source;

import java.util.UUID;

import org.joda.time.Instant;
import io.reactivex.Completable;
import io.reactivex.Flowable;

public interface SyncDataSource extends BaseDataSource {


    Completable removeById(UUID id);


    Flowable findByIdBefore(UUID id, Instant timestamp);


}
