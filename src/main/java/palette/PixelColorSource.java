/*
 * Supplies colors quantized from a pixel array with a fixed target of 32; each getColors call
 * reruns PaletteBuilder.quantizeImage, reading the array at that time rather than at construction.
 */
package palette;

import java.util.List;

public class PixelColorSource implements ColorSource {

    private int[] pixels;
    private int width;
    private int height;

    public PixelColorSource(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    @Override
    public List getColors() {
        return PaletteBuilder.quantizeImage(pixels, width, height);
    }

    /**
     * fixed target color count of 32
     *
     * @return target color count
     */
    @Override
    public int getTargetCount() {
        return 32;
    }
}
