/*
 * Supplies a horizontal and a vertical pixel size as floats.
 */
package pixels;

public interface PixelSizeProvider {
    float getPixelSizeX();
    float getPixelSizeY();
}
