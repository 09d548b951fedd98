package app.data.source;

import java.util.UUID;

import org.joda.time.Instant;

/**
 * Adds removal by UUID and an id lookup bounded by a Joda-Time Instant.
 */
public interface SyncDataSource extends BaseDataSource {


    g6.a_2 removeById(UUID id);


    g6.h_2 findByIdBefore(UUID id, Instant timestamp);


}
