package app.callback;

/**
 * Receives one result.
 */
public interface Callback {
    void onResult(Object input);
}
