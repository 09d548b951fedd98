package com.draveno.wooltasia.norsalin;

import pixels.PixelSizeProvider;

/**
 * Class to hold the calculated min and max sizes for ui purposes
 * and for proper algorithmic results.
 */
public class FormatCalculator
{
	// needs sizes to determine reference ratio
	private final float[] originalSize;

	// min / max sizes
	private float[]
		// minimum size in pixels
		sizeA,
		// maximum size in pixels
		sizeB,
		// minimum size scaled by the pixel size
		minBounds,
		// maximum size scaled by the pixel size
		maxBounds;

	// size ratio
	private float ratio;

	private float initialRatio;

	// needs pixelsize
	private PixelSizeProvider pixelSize;

	// initial setup
	public FormatCalculator(final float[] originalSize, final PixelSizeProvider pixelSize)
	{
		this.initialRatio = originalSize[1] / originalSize[0];
		// Copies the input so later changes to the caller's array cannot move the bounds.
		this.originalSize = new float[]{originalSize[0], originalSize[1]};
		this.pixelSize = pixelSize;
		recalculate();
	}

	/**
	 * Clamps the original size to the min and max bounds.
	 */
	public float[] clampSize()
	{
		// Returns a whole bound, keeping that bound's ratio. The minimum check runs first, so a
		// size below min on either side gets min.
		if (originalSize[0] < minBounds[0] || originalSize[1] < minBounds[1])
		{
			return new float[]{minBounds[0], minBounds[1]};
		}
		else if (originalSize[0] > maxBounds[0] || originalSize[1] > maxBounds[1])
		{
			return new float[]{maxBounds[0], maxBounds[1]};
		}
		// return current as they are within the ranges
		return new float[]{originalSize[0], originalSize[1]};
	}

	public float getProgress()
	{
		// An empty range gives 0 and avoids dividing by zero.
		if (maxBounds[0] - minBounds[0] <= 0)
		{
			return 0;
		}
		return Math.min(1, Math.max(0, (originalSize[0] - minBounds[0]) / (maxBounds[0] - minBounds[0])));
	}

	/**
	 * Interpolates the size form a given progress value.
	 */
	public float[] interpolate(final float mScale)
	{
		// Progress is clamped to 0..1. 0 gives minBounds and 1 gives maxBounds.
		final float value = Math.min(1, Math.max(0, mScale));
		// create a new float array for response usage
		final float[] size = new float[2];
		// interpolate between the min and the max values
		size[0] = minBounds[0] + (maxBounds[0] - minBounds[0]) * value;
		size[1] = minBounds[1] + (maxBounds[1] - minBounds[1]) * value;
		return size;
	}

	/**
	 * Example with pixel size 0.5 x 0.5 and size [100, 50]. Sampled [200, 100], ratio 0.5, sizeA
	 * [20, 10], sizeB [1000, 500], minBounds [10, 5], maxBounds [500, 250].
	 */
	public void recalculate()
	{
		// calculates the sampled size in pixels
		float[] size = new float[]{originalSize[0] / pixelSize.getPixelSizeX(), originalSize[1] / pixelSize.getPixelSizeY()};
		// takes the ratio of height to width
		ratio = size[1] / size[0];
		// the shorter side of the minimum size is 10
		sizeA = ratio > 1 ? new float[]{10, 10 * ratio} : new float[]{10 / ratio, 10};
		// the longer side of the maximum size is 1000
		sizeB = ratio > 1 ? new float[]{1000 / ratio, 1000} : new float[]{1000, 1000 * ratio};
		// set bounds to correct pixel end results
		minBounds = new float[]{sizeA[0] * pixelSize.getPixelSizeX(), sizeA[1] * pixelSize.getPixelSizeY()};
		maxBounds = new float[]{sizeB[0] * pixelSize.getPixelSizeX(), sizeB[1] * pixelSize.getPixelSizeY()};
	}
}
