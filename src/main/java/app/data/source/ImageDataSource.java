package app.data.source;

import java.util.List;
import java.util.UUID;

/**
 * Image source. The ids list is a raw List, so its element type is not checked.
 */
public interface ImageDataSource extends BaseDataSource {


    g6.a_2 findImageById(final UUID id);


    g6.a_2 loadByIds(final List ids);


    g6.z_2 loadSelected();


    g6.a_2 removeById(final UUID id);


}
