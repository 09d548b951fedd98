package app.dither;

import com.draveno.wooltasia.logic.bitmap.IndexedImage;

import g6.t_2;
import g6.u_2;
import g6.w_2;

public class PaletteMapper extends BitmapFilter {

  /**
   * Pixels are overwritten in place with the nearest palette colors, and alpha is dropped. A
   * partial last row is not counted in height.
   */
  private void mapPixels(int[] pixels, int width, int[] palette, u_2 emitter) {
    int[] nearest = new int[3];
    int height = pixels.length / width;
    int[][] paletteSrc = toPaletteTable(palette);
    for (int index = 0; index < pixels.length; index++) {
      int pixel = pixels[index];
      findNearest(paletteSrc, (pixel >> 16) & 0xff, (pixel >> 8) & 0xff, (pixel) & 0xff, nearest);
      pixels[index] = packRgb(nearest);
    }
    emitter.onNext(new IndexedImage(pixels, width, height));
    emitter.onComplete();
  }

  private w_2 mapPixelsAsync(int[] pixels, int width, int[] palette) {
    return t_2.d(em -> mapPixels(pixels, width, palette, em));
  }

  @Override
  public t_2 apply(int[] image, int imageWidth, int[] palette, int levels) {
    // levels is not used by this filter.
    return t_2.g(() -> mapPixelsAsync(image, imageWidth, palette));
  }
}
