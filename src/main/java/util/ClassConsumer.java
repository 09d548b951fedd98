package util;

/**
 * Receives one class at a time, e.g. each provider interface of a view.
 */
public interface ClassConsumer {
    void accept(Class cls);
}
