/*
 * Checks FormatCalculator's slider mapping for a fixed half-unit pixel size: progress 0-1
 * interpolates between lower and upper bounds that keep the format's ratio, and clampSize moves
 * sizes into that range.
 */
package com.draveno.wooltasia.norsalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pixels.PixelSizeProvider;

/** The creation screen's size slider: bounds from the pixel size, clamping and interpolation. */
public class FormatCalculatorTest
{
	private static final PixelSizeProvider HALF = new PixelSizeProvider()
	{
		@Override
		public float getPixelSizeX()
		{
			return 0.5f;
		}

		@Override
		public float getPixelSizeY()
		{
			return 0.5f;
		}
	};

	@Test
	public void boundsFollowThePixelSizeAndTheRatio()
	{
		FormatCalculator calculator = new FormatCalculator(new float[]{100, 50}, HALF);

		// For 100 x 50 the bounds are 10 x 5 and 500 x 250. Halfway gives (10 + 500) / 2 = 255 and
		// (5 + 250) / 2 = 127.5, and a progress of 7 is held at the upper bound.
		assertArrayEquals(new float[]{10, 5}, calculator.interpolate(0), 1e-4f);
		assertArrayEquals(new float[]{500, 250}, calculator.interpolate(1), 1e-4f);
		assertArrayEquals(new float[]{255, 127.5f}, calculator.interpolate(0.5f), 1e-4f);
		assertArrayEquals(new float[]{500, 250}, calculator.interpolate(7), 1e-4f);
	}

	@Test
	public void clampsSizesOutsideTheBounds()
	{
		assertArrayEquals(new float[]{100, 50}, new FormatCalculator(new float[]{100, 50}, HALF).clampSize(), 1e-4f);
		// a tall image: its shorter side is held at ten pixels
		FormatCalculator tiny = new FormatCalculator(new float[]{2, 4}, HALF);
		// The 2 x 4 format is raised to 5 x 10, keeping its 1:2 ratio, and its progress of 0 puts
		// it at the lower bound.
		assertArrayEquals(new float[]{5, 10}, tiny.clampSize(), 1e-4f);
		assertEquals(0, tiny.getProgress(), 1e-4f);
	}
}
