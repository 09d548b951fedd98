/*
 * Dithers an image with Sierra error diffusion. Matching is done on grayscale-converted copies of
 * the palette and image, while original palette colors are written out. apply defers to
 * ditherAsync, whose Observable runs ditherImage when subscribed. For each pixel in row order,
 * ditherImage picks the nearest gray palette entry with nearestPaletteIndex and stores
 * palette[chosen] into the caller's image. It then pushes the per-channel difference into later
 * pixels of the gray copy through diffuseError and addWeightedError. One IndexedImage is emitted,
 * then completion.
 */
package app.dither;

import com.draveno.wooltasia.logic.bitmap.ColorUtil;
import com.draveno.wooltasia.logic.bitmap.IndexedImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

public class SierraDither extends BitmapFilter {

  private void addWeightedError(int image[], int px, int py, int width, int height, int er, int eg,
      int eb, int factor, int divisor, float strength) {
    // Targets outside the image are skipped, so error that would fall past an edge is lost rather
    // than redistributed.
    if (px < 0 || px > (width - 1) || py < 0 || py > (height - 1)) return;
    int destindex = px + py * width;
    float f = (factor * strength) / divisor;
    // Error is folded into the stored pixel and clamped at once, so each pixel keeps whole 0..255
    // channels. For example, 200 + 100 * 5/32 = 215.625 rounds to 216.
    int r = Math.round(((image[destindex] >> 16) & 0xff) + (er * f));
    int g = Math.round(((image[destindex] >> 8) & 0xff) + (eg * f));
    int b = Math.round(((image[destindex]) & 0xff) + (eb * f));
    if (r < 0) r = 0;
    else if (r > 255) r = 255;
    if (g < 0) g = 0;
    else if (g > 255) g = 255;
    if (b < 0) b = 0;
    else if (b > 255) b = 255;
    image[destindex] = (r << 16) | (g << 8) | b;
  }

  // Spreads the error over neighbouring pixels; the weights add up to 32.
  private void diffuseError(int[] image, int x, int y, int width, int height, int er, int eg,
      int eb, float strength) {
    addWeightedError(image, x + 1, y, width, height, er, eg, eb, 5, 32, strength);
    addWeightedError(image, x + 2, y, width, height, er, eg, eb, 3, 32, strength);
    addWeightedError(image, x - 2, y + 1, width, height, er, eg, eb, 2, 32, strength);
    addWeightedError(image, x - 1, y + 1, width, height, er, eg, eb, 4, 32, strength);
    addWeightedError(image, x, y + 1, width, height, er, eg, eb, 5, 32, strength);
    addWeightedError(image, x + 1, y + 1, width, height, er, eg, eb, 4, 32, strength);
    addWeightedError(image, x + 2, y + 1, width, height, er, eg, eb, 2, 32, strength);
    addWeightedError(image, x - 1, y + 2, width, height, er, eg, eb, 2, 32, strength);
    addWeightedError(image, x, y + 2, width, height, er, eg, eb, 3, 32, strength);
    addWeightedError(image, x + 1, y + 2, width, height, er, eg, eb, 2, 32, strength);
  }

  private int channelDifferent(int pixel, int palPixel, int channel) {
    // channel is a bit shift: 16 for red, 8 for green, 0 for blue. The difference ranges from -255
    // to 255.
    return (pixel >> channel & 0xff) - (palPixel >> channel & 0xff);
  }

  private void ditherImage(int[] palette, int[] image, int imageWidth, int ditherStrength, ObservableEmitter emitter) {
    // matching is done on converted copies, the output takes the original palette colors
    int[] grayPalette = ColorUtil.expandColors(ColorUtil.toGrayscale(palette));
    int[][] paletteSrc = toPaletteTable(grayPalette);
    int[] grayImage = ColorUtil.expandColors(ColorUtil.toGrayscale(image));
    int height = image.length / imageWidth;
    // A strength of 0 gives full diffusion; a value of 10 or more turns it off.
    float strength = 1.0F - Math.max(0.0F, Math.min(10.0F, ditherStrength)) * 0.1F;
    int x, y;
    int chosen;
    for (int index = 0; index < image.length; index++) {
      x = index % imageWidth;
      y = index / imageWidth;
      // p already carries error diffused from earlier pixels, and the error passed on is measured
      // from this corrected value.
      int p = grayImage[index];
      chosen = nearestPaletteIndex(paletteSrc, p);
      image[index] = palette[chosen];
      diffuseError(grayImage, x, y, imageWidth, height,
          channelDifferent(p, grayPalette[chosen], 16),
          channelDifferent(p, grayPalette[chosen], 8),
          channelDifferent(p, grayPalette[chosen], 0),
          strength);
    }
    emitter.onNext(new IndexedImage(image, imageWidth, height));
    emitter.onComplete();
  }

  private ObservableSource ditherAsync(int[] palette, int[] image, int imageWidth, int ditherStrength) {
    return Observable.create(em -> ditherImage(palette, image, imageWidth, ditherStrength, em));
  }

  private int nearestPaletteIndex(int[][] paletteSrc, int p) {
    int index = 0;
    // The largest distance is 3 * 255 * 255 = 195075, which fits in an int.
    int error = 0;
    int i = 0;
    for (int[] p1 : paletteSrc) {
      int er = ((p >> 16) & 0xff) - p1[0];
      int eg = ((p >> 8) & 0xff) - p1[1];
      int eb = ((p) & 0xff) - p1[2];
      int distance = er * er + eg * eg + eb * eb;
      // Unlike findNearest, <= lets later entries win ties. When gray entries are equal, the last
      // one is chosen, which decides which original palette color is written.
      if (i == 0 || distance <= error) {
        error = distance;
        index = i;
      }
      i++;
    }
    return index;
  }

  @Override
  public Observable apply(int[] image, int imageWidth, int[] palette, int ditherStrength) {
    return Observable.defer(() -> ditherAsync(palette, image, imageWidth, ditherStrength));
  }
}
