/*
 * Holds the pixel data of an image with its full size and preview size, exposed only through
 * getters. The constructor is private, so instances come from the nested Builder.
 */
package com.draveno.wooltasia.norsalin;

public class RawImage
{
	private int
		width = 0,
		height = 0,
		previewWidth = 0,
		previewHeight = 0;
	private int[]
		data;

	public int getHeight()
	{
		return height;
	}

	public int getPreviewHeight()
	{
		return previewHeight;
	}

	public int getPreviewWidth()
	{
		return previewWidth;
	}

	public int[] getData()
	{
		return data;
	}

	public int getWidth()
	{
		return width;
	}

	/**
	 * Each builder owns exactly one RawImage, and build returns that same instance every time.
	 * Setters called after build therefore change an image that has already been handed out.
	 */
	public static class Builder
	{
		private RawImage rawImage = new RawImage();
		private boolean
			hasData = false,
			hasSize = false,
			hasPreviewSize = false;

		public RawImage build()
		{
			// All three of setData, setSize and setPreviewSize must have been called, in any
			// order.
			if (!hasData || !hasSize || !hasPreviewSize)
			{
				throw new RuntimeException("you did not set all required fields of the rawImage!");
			}
			return this.rawImage;
		}

		/**
		 * Rotate swaps the sizes stored so far, so a later setSize or setPreviewSize overwrites
		 * the swap.
		 */
		public Builder rotate()
		{
			final int tmpWidth = rawImage.width;
			rawImage.width = rawImage.height;
			rawImage.height = tmpWidth;
			final int tmpPreviewWidth = rawImage.previewWidth;
			rawImage.previewWidth = rawImage.previewHeight;
			rawImage.previewHeight = tmpPreviewWidth;
			return this;
		}

		public Builder setPreviewSize(final int width, final int height)
		{
			rawImage.previewWidth = width;
			rawImage.previewHeight = height;
			hasPreviewSize = true;
			return this;
		}

		public Builder setData(final int[] data)
		{
			this.rawImage.data = data;
			hasData = true;
			return this;
		}

		public Builder setSize(final int width, final int height)
		{
			this.rawImage.width = width;
			this.rawImage.height = height;
			hasSize = true;
			return this;
		}
	}

	private RawImage()
	{
	}
}
