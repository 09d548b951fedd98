/*
 * Marker subtype of BaseDataSource that declares no operations of its own.
 */
package app.data.source;

public interface CacheDataSource extends BaseDataSource {


}
