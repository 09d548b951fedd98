package app.data.source;

import g6.a_2;
import g6.z_2;

import java.util.UUID;

/**
 * Item source: adds load and removal by UUID to the BaseDataSource operations.
 */
public interface ItemDataSource extends BaseDataSource {


    z_2 loadById(UUID id);


    a_2 removeById(final UUID id);


}
