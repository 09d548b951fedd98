package app.editor;

import app.reactive.StateStream;

/**
 * Exposes the grid's state stream.
 */
public interface GridStateSource {
    StateStream getStateObservable();
}
