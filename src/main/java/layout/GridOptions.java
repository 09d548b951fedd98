package layout;

import java.io.Serializable;

/**
 * The grid's display options, kept in a GridBundle. The grid screen fills size, format, pixel
 * size and symbols from the project and the settings; colours are red, green, blue in 0..1.
 */
public class GridOptions implements Serializable {
    /**
     * Cells across and down.
     */
    public int sizeX;
    public int sizeY;
    public float formatX;
    public float formatY;
    /**
     * Size of one cell on screen, from the pixel size setting.
     */
    public float pixelSize = 1f;
    public boolean showSymbols;
    public boolean showGrid = true;
    /**
     * Colour of the grid lines.
     */
    public float[] highlightColor = {1f, 1f, 1f};
    public SelectionStyle selectionStyle = new SelectionStyle();

    /**
     * How the selected cells are drawn.
     */
    public static class SelectionStyle implements Serializable {
        public float[] color = {1f, 1f, 1f};
    }
}
