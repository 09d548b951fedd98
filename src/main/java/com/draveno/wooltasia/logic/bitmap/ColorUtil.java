package com.draveno.wooltasia.logic.bitmap;

import app.rx.MathUtils;

public abstract class ColorUtil {

	/**
	 * Weighted root-mean-square of the channels, ignoring alpha; weights sum to 1, so the result
	 * stays 0..255. Example: pure red gives sqrt(.299) * 255, about 139.
	 */
	public static int luminance(int color) {
		double red = (color >> 16) & 0xff;
		double green = (color >> 8) & 0xff;
		double blue = color & 0xff;

		return (int) Math.sqrt(.299 * red * red + .587 * green * green + .114 * blue * blue);
	}

	/**
	 * Put a luminance value in; get a gray color back
	 * @param luma luminance
	 * @return gray color
	 */
	public static int grayFromLuma(int luma) {
		// Copies luma into all three channels with alpha zero; luma must be 0..255 or bits spill
		// into the next channel. Example: 139 gives 0x8B8B8B.
		return luma | (luma << 16) | (luma << 8);
	}

	/**
	 * Converts every color to gray by its luminance.
	 */
	public static int[] toGrayscale(int[] colors) {
		// The output has alpha zero, since grayFromLuma sets no alpha bits.
		int[] gray = new int[colors.length];
		for (int no = 0; no < colors.length; no++) {
			int c = colors[no];
			int l = luminance(c);
			gray[no] = grayFromLuma(l);
		}
		return gray;
	}

	/**
	 * Scales the pixels from w x h to w2 x h2 with bilinear interpolation; the result is opaque.
	 */
	public static int[] resizeBilinear(int[] pixels, int w, int h, int w2, int h2) {
		int[] temp = new int[w2 * h2];
		int a, b, c, d, x, y, index;
		// Dividing w - 1 by w2 keeps x below w - 1, so x + 1 stays in the row. Example: w 4, w2 8,
		// j 7 gives 2.625, x 2, and reads x 3. pixels must hold w * h values.
		float x_ratio = ((float) (w - 1)) / w2;
		float y_ratio = ((float) (h - 1)) / h2;
		float x_diff, y_diff, blue, red, green;
		int offset = 0;
		for (int i = 0; i < h2; i++) {
			for (int j = 0; j < w2; j++) {
				x = (int) (x_ratio * j);
				y = (int) (y_ratio * i);
				x_diff = (x_ratio * j) - x;
				y_diff = (y_ratio * i) - y;
				index = (y * w + x);                // precalculate this value.
				a = pixels[index];
				b = pixels[index + 1];
				c = pixels[index + w];
				d = pixels[index + w + 1];

				// blue element
				// yb = Blue(A)*(1-x_diff)(1-y_diff) + Blue(B)(x_diff)(1-y_diff) +
				//         Blue(C)(y_diff)(1-x_diff)   + Blue(D)(x_diff*y_diff);
				blue = (a & 0xff) * (1f - x_diff) * (1f - y_diff) + (b & 0xff) * (x_diff) * (1 - y_diff) +
						(c & 0xff) * (y_diff) * (1 - x_diff) + (d & 0xff) * (x_diff * y_diff);

				// green element
				// yg = Green(A)*(1-x_diff)(1-y_diff) + Green(B)(x_diff)(1-y_diff) +
				//         Green(C)(y_diff)(1-x_diff)   + Green(D)(x_diff*y_diff);
				green = ((a >> 8) & 0xff) * (1f - x_diff) * (1f - y_diff) + ((b >> 8) & 0xff) * (x_diff) * (1f - y_diff) +
						((c >> 8) & 0xff) * (y_diff) * (1f - x_diff) + ((d >> 8) & 0xff) * (x_diff * y_diff);

				// red element
				// yr = Red(A)*(1-x_diff)(1-y_diff) + Red(B)(x_diff)(1-y_diff) +
				//         Red(C)(y_diff)(1-x_diff)   + Red(D)(x_diff*y_diff);
				red = ((a >> 16) & 0xff) * (1f - x_diff) * (1f - y_diff) + ((b >> 16) & 0xff) * (x_diff) * (1f - y_diff) +
						((c >> 16) & 0xff) * (y_diff) * (1f - x_diff) + ((d >> 16) & 0xff) * (x_diff * y_diff);
				// Each channel is masked into its own byte and alpha is forced to 0xff.
				int color = ((int) blue) | (((int) green) << 8 & 0xff00) | (((int) red) << 16 & 0xff0000) | 0xff000000;

				temp[offset++] = color;
			}
		}
		return temp;
	}

	/**
	 * Stretches the colors to the full 0..255 range per channel
	 */
	public static int[] expandColors(int[] colors) {
		return expandColorRange(colors, 0, 255, 0, 255 ,0, 255);
	}

	/**
	 * Pixel art expanding with flexible bounds
	 * @param out Color array to expand
	 * @param newMinR New minimum red
	 * @param newMaxR New maximum red
	 * @param newMinG New minimum green
	 * @param newMaxG New maximum green
	 * @param newMinB New minimum blue
	 * @param newMaxB New maximum blue
	 * @return New array with the colors remapped to the new bounds.
	 */
	public static int[] expandColorRange(int[] out, int newMinR, int newMaxR, int newMinG, int newMaxG ,int newMinB, int newMaxB) {
		// Equal target bounds would collapse a channel to one value, so they throw before any
		// work.
		if (newMinR == newMaxR)
			throw new RuntimeException("Cannot expand colorSpace when minR and maxR are the same!");
		else if (newMinG == newMaxG)
			throw new RuntimeException("Cannot expand colorSpace when minG and maxG are the same!");
		else if (newMinB == newMaxB)
			throw new RuntimeException("Cannot expand colorSpace when minB and maxB are the same!");

		// Source bounds come from the colors themselves, so the darkest and brightest values
		// present map to the new minimum and maximum.
		int[] colorBounds = findColorBounds(out);
		int outColor;
		int[] out2 = new int[out.length];
		for (int no = 0; no < out.length; no++) {
			int c = out[no];
			int r = (c >> 16) & 0xff;
			int g = (c >> 8) & 0xff;
			int b = c & 0xff;

			r = MathUtils.remapInt(r, colorBounds[0], colorBounds[1], newMinR, newMaxR);
			g = MathUtils.remapInt(g, colorBounds[2], colorBounds[3], newMinG, newMaxG);
			b = MathUtils.remapInt(b, colorBounds[4], colorBounds[5], newMinB, newMaxB);
			// No alpha bits are set, so the output colors have alpha zero.
			outColor = (r << 16) | (g << 8) | b;
			out2[no] = outColor;
		}

		return out2;
	}

	/**
	 * @param out colors to find bounds
	 * @return min. R, max. R, min. G, max. G, min. B, max. B
	 */
	public static int[] findColorBounds(int[] out) {
		// Empty input returns all six bounds as zero.
		int[] colourBounds = new int[6];

		for (int no = 0; no < out.length; no++) {
			int c = out[no];
			int r = (c >> 16) & 0xff;
			int g = (c >> 8) & 0xff;
			int b = c & 0xff;
			// The first pixel seeds the bounds so the minimums do not stay stuck at 0.
			if (no == 0) {
				colourBounds = new int[] {r, r, g, g, b, b};
			}
			colourBounds[0] = Math.min(r, colourBounds[0]);
			colourBounds[1] = Math.max(r, colourBounds[1]);
			colourBounds[2] = Math.min(g, colourBounds[2]);
			colourBounds[3] = Math.max(g, colourBounds[3]);
			colourBounds[4] = Math.min(b, colourBounds[4]);
			colourBounds[5] = Math.max(b, colourBounds[5]);
		}

		return colourBounds;
	}
}
