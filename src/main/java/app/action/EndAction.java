package app.action;

/**
 * An action run once something ends: a menu item is chosen, an animation ends, a row is deleted.
 */
public interface EndAction {
    void run();
}
