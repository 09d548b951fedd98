package action;

/**
 * An action run once something is done; it may throw.
 */
public interface ThrowingAction {
    void run() throws Exception;
}
