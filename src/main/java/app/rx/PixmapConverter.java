/*
 * Converts between libGDX Pixmaps and row-major int pixel arrays, passing each pixel through
 * ColorMath.
 */
package app.rx;

import com.badlogic.gdx.graphics.Pixmap;

import color.ColorMath;

public abstract class PixmapConverter {
  /**
   * The array is row-major: pixel (x, y) lands at index y * getWidth() + x.
   */
  public static int[] toIntArray(Pixmap pixmap) {
    int[] buffer = new int[pixmap.getWidth() * pixmap.getHeight()];

    for (int y = 0; y < pixmap.getHeight(); ++y) {
      for (int x = 0; x < pixmap.getWidth(); ++x) {
        buffer[y * pixmap.getWidth() + x] = ColorMath.rgbaToArgb(pixmap.getPixel(x, y));
      }
    }

    return buffer;
  }

  public static Pixmap toPixmap(int[] buffer, int width, int height, boolean isFlipped) {
    Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);

    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        // buffer must hold at least width * height values, read row-major. With isFlipped, source
        // row 0 is drawn at row height - 1.
        int pixel = buffer[y * width + x];
        // OR-ing 0xFF sets the low byte, which is alpha in the RGBA8888 value drawPixel takes, so
        // each pixel is drawn opaque.
        pixmap.drawPixel(x, isFlipped ? height - y - 1 : y, ColorMath.argbToRgba(pixel) | 0xFF);
      }
    }

    return pixmap;
  }
}
