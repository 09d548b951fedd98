package layout;

/**
 * A range of whole cells or tiles, minimum and maximum included.
 */
public class IntBounds {
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
}
