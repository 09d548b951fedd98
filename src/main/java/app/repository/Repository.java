package app.repository;

/**
 * A service the context starts after registration and disposes with itself.
 */
public interface Repository {

    /**
     * Most repositories need no start-up work.
     */
    default void initialize() {
    }

    void dispose();
}
