package counting;

/**
 * Turns a physical length into whole pixels of a given pixel size.
 */
public class PixelCounter {

    /**
     * Rounds to the nearest pixel and gives at least one: 30 with pixel size 0.7 gives 43.
     */
    public int toPixelCount(float totalSize, float pixelSize) {
        if (pixelSize <= 0) {
            throw new IllegalArgumentException("pixel size must be greater than 0");
        }
        return Math.max(1, Math.round(totalSize / pixelSize));
    }
}
