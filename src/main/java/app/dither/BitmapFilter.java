/*
 * Base for filters that map packed 0xRRGGBB pixels onto a palette. Subclasses turn the packed
 * palette into an [r, g, b] table with toPaletteTable and pick the closest entry for each pixel
 * with findNearest, using squared RGB distance. They repack that entry with packRgb and return
 * their work from apply as an Observable.
 */
package app.dither;

import io.reactivex.Observable;

public abstract class BitmapFilter {

  protected int packRgb(int[] rgb) {
    // Channels are not masked, so a value above 255 spills into the neighbouring channel.
    return (rgb[0] << 16 | rgb[1] << 8 | rgb[2]);
  }

  // Writes the palette entry closest to (r, g, b) into target; ties keep the earlier entry.
  protected void findNearest(int[][] paletteSrc, float r, float g, float b, int[] target) {
    int index = 0;
    float error = 0;
    int i = 0;
    for (int[] p1 : paletteSrc) {
      float er = r - p1[0];
      float eg = g - p1[1];
      float eb = b - p1[2];
      float distance = er * er + eg * eg + eb * eb;
      // The i == 0 test seeds the best distance with the first entry. An empty palette leaves
      // index at 0, and the reads below then throw.
      if (i == 0 || distance < error) {
        error = distance;
        index = i;
      }
      i++;
    }
    target[0] = paletteSrc[index][0];
    target[1] = paletteSrc[index][1];
    target[2] = paletteSrc[index][2];
  }

  protected int[][] toPaletteTable(int[] palette) {
    int[][] table = new int[palette.length][3];
    for (int index = 0; index < table.length; index++) {
      table[index][0] = (palette[index] >> 16) & 0xff;
      table[index][1] = (palette[index] >> 8) & 0xff;
      table[index][2] = palette[index] & 0xff;
    }
    return table;
  }

  public abstract Observable apply(int[] image, int imageWidth, int[] palette, int levels);
}
