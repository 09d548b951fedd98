/*
 * Exposes grid state as a raw reactive Flowable, so its element type is left open here.
 */
package app.editor;

import io.reactivex.Flowable;

public interface GridStateSource {
    Flowable getStateObservable();
}
