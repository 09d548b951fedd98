package app.changes;

/**
 * One change to a list model; updates compare by value.
 */
public interface Change {
}
