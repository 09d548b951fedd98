package map;

/**
 * One tile of the bead board map: its column and row, where it is drawn (x, y, gaps included),
 * which cells of the grid it covers (cellX, cellY, width, height) and its region of the map
 * texture. Flipping moves only x and y.
 */
public class MapTile {
    private final int column;
    private final int row;
    private int x;
    private int y;
    private final int cellX;
    private final int cellY;
    private final int width;
    private final int height;
    private final int srcX;
    private final int srcY;
    private final int srcWidth;
    private final int srcHeight;

    public MapTile(int column, int row, int x, int y, int cellX, int cellY, int width, int height,
                   int srcX, int srcY, int srcWidth, int srcHeight) {
        this.column = column;
        this.row = row;
        this.x = x;
        this.y = y;
        this.cellX = cellX;
        this.cellY = cellY;
        this.width = width;
        this.height = height;
        this.srcX = srcX;
        this.srcY = srcY;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCellX() {
        return cellX;
    }

    public int getCellY() {
        return cellY;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    /**
     * Where the viewport reads this tile from the grid mask: the texel of its first cell.
     */
    public int getScrollX() {
        return cellX;
    }

    public int getScrollY() {
        return cellY;
    }

    public int getSrcX() {
        return srcX;
    }

    public int getSrcY() {
        return srcY;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }
}
