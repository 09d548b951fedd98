/*
 * Receives scale factor, base zoom and reset calls.
 */
package app.editor;

public interface ZoomListener {
    void setScale(float scaleFactor);

    void setZoom(float baseZoom);

    void reset();
}
