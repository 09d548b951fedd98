package app.screen;

/**
 * Marker for views the context keeps as providers, keyed by each interface that extends this one.
 */
public interface BaseView {
}
