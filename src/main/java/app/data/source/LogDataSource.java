package app.data.source;

/**
 * Adds nothing to BaseDataSource; it only gives the log source its own type.
 */
public interface LogDataSource extends BaseDataSource {


}
