package pixels;

import counting.PixelCounter;

public class PixelSizeCalculator {
    private PixelCounter counter = new PixelCounter();

    public PixelSizeCalculator() {

    }

    /**
     * The int sizes widen to float. udiv becomes the size of the larger side.
     */
    public float[] computeSizes(int sizeX, int sizeY, int udiv, int fractionDigits) {
        return computeRoundedSizes(sizeX, sizeY, udiv, fractionDigits);
    }

    public int[] toPixelCounts(float cellPixelSizeX, float cellPixelSizeY, float totalPixelSizeX, float totalPixelSizeY) {
        return new int[] {
                counter.toPixelCount(totalPixelSizeX, cellPixelSizeX),
                counter.toPixelCount(totalPixelSizeY, cellPixelSizeY)
        };
    }

    /**
     * Scales both sides so that the larger one equals {@code udiv}; the results are floored
     * to {@code fractionDigits} decimal places.
     */
    public float[] computeRoundedSizes(float cellPixelSizeX, float cellPixelSizeY, float udiv, int fractionDigits) {
        // Both sides must be nonzero. Zero on both would make the scale divide by zero.
        if(cellPixelSizeX == 0 || cellPixelSizeY == 0) {
            throw new RuntimeException("neither formatX nor formatY may be 0!");
        }

        // For example, 40 x 20 with udiv 10 gives a scale of 0.25 and sizes of 10 and 5.
        float pixelSize = udiv / Math.max(cellPixelSizeX, cellPixelSizeY);
        return new float[] {
                DecimalUtils.floorToDecimals(cellPixelSizeX * pixelSize, fractionDigits),
                DecimalUtils.floorToDecimals(cellPixelSizeY * pixelSize, fractionDigits),
        };
    }

    /**
     * How many pixels of the given size a format holds on each side.
     */
    public int[] computeSize(int formatX, int formatY, float pixelSizeX, float pixelSizeY) {
        return toPixelCounts(pixelSizeX, pixelSizeY, formatX, formatY);
    }
}
