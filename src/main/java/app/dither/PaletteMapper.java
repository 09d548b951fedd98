/*
 * Replaces every pixel with its nearest palette color, with no error diffusion, overwriting the
 * passed array. apply defers creating the Observable, and mapPixels runs when it is subscribed.
 * mapPixels converts the palette once, replaces each pixel through findNearest and packRgb, then
 * emits one IndexedImage and completes. The levels argument is not read.
 */
package app.dither;

import com.draveno.wooltasia.logic.bitmap.IndexedImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

public class PaletteMapper extends BitmapFilter {

  private void mapPixels(int[] pixels, int width, int[] palette, ObservableEmitter emitter) {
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

  private ObservableSource mapPixelsAsync(int[] pixels, int width, int[] palette) {
    return Observable.create(em -> mapPixels(pixels, width, palette, em));
  }

  @Override
  public Observable apply(int[] image, int imageWidth, int[] palette, int levels) {
    return Observable.defer(() -> mapPixelsAsync(image, imageWidth, palette));
  }
}
