package resources;

/**
 * The store the start sets on the context: initialized once the holder instance exists, disposed
 * with the context.
 */
public interface ResourceManager {
    void initialize();

    void dispose();
}
