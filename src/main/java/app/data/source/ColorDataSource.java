package app.data.source;

import g6.a_2;

import java.util.UUID;

/**
 * Color source; it only adds removal by UUID to the base operations.
 */
public interface ColorDataSource extends BaseDataSource {


    a_2 removeById(final UUID id);


}
