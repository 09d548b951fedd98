/*
 * Marker subtype of BaseDataSource that declares no extra operations.
 */
package app.data.source;

public interface LocalDataSource extends BaseDataSource {


}
