package endpoint;

/**
 * Common type of the content sources and sinks.
 */
public interface ContentEndpoint {
}
