/*
 * Wraps a row-major grid byte array with bounds-checked pixel reads.
 */
package app.editor;

import java.util.Locale;

/** Grid data with two bytes per pixel; the second byte holds the pixel value. */
public class PixelBuffer {
    private final byte[] data;
    private final int width;
    private final int height;

    public PixelBuffer(byte[] data, int width, int height) {
        // Integer division of the array length by 2 must equal the pixel count; a 3x2 grid needs a
        // 12-byte array.
        if (data.length / 2 != width * height) {
            throw new RuntimeException("The project of width and height must be equal to the length of the data array!");
        }
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /**
     * The index is a row-major pixel index; only the array's own bounds are checked.
     */
    public byte getByteAt(int index) {
        return this.data[(index * 2) + 1];
    }

    public int getHeight() {
        return this.height;
    }

    public int getPixel(int x, int y) {
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
            throw new RuntimeException(String.format(Locale.ENGLISH, "Index out of bound exception! (%d,%d,%d,%d)<x,y,width,height>", new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(this.width), Integer.valueOf(this.height)}));
        }
        // Row-major index, doubled, plus one: with width 3, (2, 1) is pixel 5, byte 11. The signed
        // byte widens to -128..127.
        return this.data[((x + (y * this.width)) * 2) + 1];
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Counts bytes, which is twice the pixel count.
     */
    public int getDataLength() {
        return this.data.length;
    }
}
