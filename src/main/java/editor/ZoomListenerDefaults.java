package editor;

import app.editor.ZoomListener;

/**
 * Default handlers for ZoomListener callbacks that take the listener explicitly. A system that has
 * nothing to do for a setting passes it here, and the value is dropped.
 */
public abstract class ZoomListenerDefaults {
    public static void setScale(ZoomListener listener, float scaleFactor) {
    }

    public static void setZoom(ZoomListener listener, float baseZoom) {
    }

    public static void reset(ZoomListener listener) {
    }
}
