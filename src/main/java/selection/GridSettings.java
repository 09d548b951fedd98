/*
 * Read-only grid description giving width, height, palette Dimensions and the minimum and maximum
 * x and y.
 */
package selection;

import app.editor.Dimensions;

public interface GridSettings {
    int getWidth();

    int getHeight();

    Dimensions getPalette();

    int getMinX();

    int getMinY();

    int getMaxX();

    int getMaxY();
}
