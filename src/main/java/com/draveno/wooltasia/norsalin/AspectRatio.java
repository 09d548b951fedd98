package com.draveno.wooltasia.norsalin;

import java.util.Locale;

/**
 * Holds one possible image ratio.
 */
public class AspectRatio
{
	// horizontal and vertical size
	private int width, height;

	// ctor for fast setup
	public AspectRatio(final int width, final int height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * True gives width/height, false gives height/width. For 16:9 that is 1.78 or 0.5625.
	 */
	public float ratio(final boolean horizontal)
	{
		return horizontal ? (float) width / (float) height : (float) height / (float) width;
	}

	public String format()
	{
		return String.format(Locale.ENGLISH, "%d : %d", width, height);
	}
}
