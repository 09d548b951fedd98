/*
 * Dithers an image in place with Sierra-weighted error diffusion, keeping pending error in a small
 * rolling buffer rather than in the image. apply defers to ditherAsync, whose Observable runs
 * ditherImage when subscribed. ditherImage walks the pixels in order and adds the error stored in
 * slot 0 before choosing the nearest color. It passes the truncated remainder to diffuseError,
 * then shifts the buffer one slot so the next pixel's error sits at slot 0. Finally it emits one
 * IndexedImage and completes.
 */
package app.dither;

import com.draveno.wooltasia.logic.bitmap.IndexedImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import app.rx.MathUtils;

public class BufferedSierraDither extends BitmapFilter {

  private void addError(float[][] colorErrors, int px, int py, int width, int er, int eg, int eb,
      int factor, int divisor, float strength) {
    // px and py are offsets from the current pixel. With width 10, (-1, 1) lands in slot 9, which
    // becomes slot 0 nine pixels later.
    int offset = px + py * width;
    if (offset < 0) return;
    // With factor 5, divisor 32 and strength 1, this pixel receives 0.15625 of the error.
    float errorPart = (factor * strength) / divisor;
    colorErrors[offset][0] += er * errorPart;
    colorErrors[offset][1] += eg * errorPart;
    colorErrors[offset][2] += eb * errorPart;
  }

  // Offsets are relative to the current pixel in the rolling error buffer.
  private void diffuseError(float[][] colorErrors, int x, int y, int width, int er, int eg, int eb,
      float strength) {
    // Only x is bounds-checked. The buffer always has room for two rows ahead, and error written
    // past the last row is never read.
    if ((x + 1) < width) addError(colorErrors, 1, 0, width, er, eg, eb, 5, 32, strength);
    if ((x + 2) < width) addError(colorErrors, 2, 0, width, er, eg, eb, 3, 32, strength);
    if ((x - 2) >= 0) addError(colorErrors, -2, 1,width, er, eg, eb, 2, 32, strength);
    if ((x - 1) >= 0) addError(colorErrors, -1, 1,width, er, eg, eb, 4, 32, strength);
    addError(colorErrors, 0, 1,width, er, eg, eb, 5, 32, strength);
    if ((x + 1) < width) addError(colorErrors, 1, 1,width, er, eg, eb, 4, 32, strength);
    if ((x + 2) < width) addError(colorErrors, 2, 1,width, er, eg, eb, 2, 32, strength);
    if ((x - 1) >= 0) addError(colorErrors, -1, 2,width, er, eg, eb, 2, 32, strength);
    addError(colorErrors, 0, 2,width, er, eg, eb, 3, 32, strength);
    if ((x + 1) < width) addError(colorErrors, 1, 2,width, er, eg, eb, 2, 32, strength);
  }

  private void ditherImage(int[] palette, int imageWidth, int[] image, int ditherStrength,
      ObservableEmitter emitter) {
    int[] chosenColor = new int[3];
    int[][] paletteSrc = toPaletteTable(palette);
    // errors for the next two rows; index 0 belongs to the current pixel
    float[][] columnErrors = new float[imageWidth * 2 + 3][3];

    int y;
    int x;

    int height = image.length / imageWidth;
    // ditherStrength is clamped to 0..10, so a value of 3 gives a strength of 0.7 and a value of
    // 10 turns diffusion off.
    float strength = 1.0F - MathUtils.clamp(ditherStrength, 0.0F, 10.0F) * 0.1F;
    int index = 0;
    for (int p : image) {
      x = index % imageWidth;
      y = index / imageWidth;
      int realR = (p >> 16) & 0xff;
      int realG = (p >> 8) & 0xff;
      int realB = (p) & 0xff;
      findNearest(paletteSrc, columnErrors[0][0] + realR, realG + columnErrors[0][1],
          realB + columnErrors[0][2], chosenColor);
      // The caller's array is overwritten, so it holds the result.
      image[index] = packRgb(chosenColor);
      // The error is measured from the corrected pixel, so it carries on to later pixels.
      diffuseError(columnErrors, x, y, imageWidth, (int) (realR + columnErrors[0][0]) - chosenColor[0],
          (int) (realG + columnErrors[0][1]) - chosenColor[1],
          (int) (realB + columnErrors[0][2]) - chosenColor[2], strength);
      if (columnErrors.length - 1 >= 0) {
        // Moving every pending error one slot closer means slot width reaches slot 0 exactly one
        // row later.
        System.arraycopy(columnErrors, 1, columnErrors, 0, columnErrors.length - 1);
      }
      // arraycopy shares references, leaving the last two slots on one array, so the last slot
      // needs a fresh zeroed array.
      columnErrors[columnErrors.length - 1] = new float[3];
      index++;
    }

    emitter.onNext(new IndexedImage(image, imageWidth, height));
    emitter.onComplete();
  }

  private ObservableSource ditherAsync(int[] palette, int imageWidth, int[] image, int ditherStrength) {
    return Observable.create(em -> ditherImage(palette, imageWidth, image, ditherStrength, em));
  }

  @Override
  public Observable apply(int[] image, int imageWidth, int[] palette, int ditherStrength) {
    return Observable.defer(() -> ditherAsync(palette, imageWidth, image, ditherStrength));
  }
}
