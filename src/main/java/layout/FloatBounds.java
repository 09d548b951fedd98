package layout;

import com.badlogic.gdx.math.Rectangle;

/**
 * A rectangle given by its minimum and maximum corners.
 */
public class FloatBounds {
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    /**
     * Width times height; for the visible tile bounds this is how many tiles are on screen.
     */
    public float area() {
        return (maxX - minX) * (maxY - minY);
    }

    /**
     * Writes these bounds into a libGDX rectangle as position and size.
     */
    public Rectangle copyTo(Rectangle rectangle) {
        return rectangle.set(minX, minY, maxX - minX, maxY - minY);
    }
}
