/*
 * Draws a filled circle of one color, centered and sized to the view's shorter side, then
 * optionally one frame from a sprite-sheet asset scaled into the view's bounds minus an inset.
 * Color and inset come from layout attributes. configure selects the asset, frame and grid, and
 * both it and setCircleColor trigger a redraw. The asset is decoded on the first draw that needs
 * it and kept until recycled.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

import app.log.AppLogger;
import app.resources.AttributeResourceIds;

/** Filled circle, with optional contained bitmap. */
public class CircleView extends View {
	private int color = 0;
	private float inset = 0;
	private Paint paint = null;
	private Bitmap bitmap = null;
	private String assetPath = null;
	private boolean smoothing = true;
	private int columns = 1;
	private int rows = 1;
	private int frameIndex;
	private boolean tinted = false;

	public CircleView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	/** Assigns the given bitmap, with optional grid-frame tiling. */
	public void configure(
			String assetPath, int tileIndex, int columns, int rows,
			boolean smoothing, boolean tint ) {
		this.assetPath = assetPath;
		this.frameIndex = tileIndex;
		this.columns = columns;
		this.rows = rows;
		this.smoothing = smoothing;
		this.tinted = tint;
		invalidate();
	}

	private void readAttributes( Context context, AttributeSet attrs, int defStyleAttr ) {
		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					AttributeResourceIds.CIRCLE_VIEW,
					defStyleAttr,
					0);

			color = attributes.getColor(AttributeResourceIds.CIRCLE_VIEW_COLOR, 0);
			inset = attributes.getDimension(AttributeResourceIds.CIRCLE_VIEW_INSET, 0);
			attributes.recycle();
		} else {
			color = ContextCompat.getColor(context, android.R.color.holo_blue_bright);
		}

		paint = new Paint();
	}

	@Override public void draw( Canvas canvas ) {
		super.draw(canvas);

		float width = getWidth();
		float height = getHeight();
		float cx = width * .5f;
		float cy = height * .5f;
		// The radius is half the shorter side, so a 200 by 120 view draws a circle of radius 60
		// centered at (100, 60).
		float radius = Math.min(width, height) * .5f;

		// Draw circle:
		paint.setColor(color);
		paint.setFilterBitmap(smoothing);
		paint.setColorFilter(null);
		canvas.drawCircle(cx, cy, radius, paint);
		float[] hsv = new float[3];
		// The color's HSV brightness later picks the tint: below one half draws the frame white,
		// otherwise black.
		Color.colorToHSV(color, hsv);

		// Draw bitmap portion:
		if (assetPath != null) {
			// A failed open is logged, and a failed open or decode leaves bitmap null, so the
			// frame is skipped and decoding is tried again on the next draw.
			if (bitmap == null || bitmap.isRecycled()) {
				try (InputStream stream = getContext().getAssets().open(assetPath)) {
					bitmap = BitmapFactory.decodeStream(stream);
				} catch (IOException e) {
					AppLogger.logThrowableFor(CircleView.class, e);
				}
			}

			if (bitmap != null) {
				if (tinted) {
					int coloring = hsv[2] < .5f ? 255 : 0;
					paint.setColor(Color.argb(255, coloring, coloring, coloring));
					// SRC_ATOP keeps the bitmap's alpha but replaces its colors, giving a solid
					// silhouette.
					paint.setColorFilter(
							new PorterDuffColorFilter(paint.getColor(), PorterDuff.Mode.SRC_ATOP));
				} else {
					paint.setColor(Color.argb(255, 255, 255, 255));
				}

				int itemWidth = bitmap.getWidth() / columns;
				int itemHeight = bitmap.getHeight() / rows;
				// Frames are counted down each column first: with 2 rows, frame 3 is column 1, row
				// 1.
				int srcX = (frameIndex / rows) * itemWidth;
				int srcY = (frameIndex % rows) * itemHeight;
				Rect src = new Rect(srcX, srcY, srcX + itemWidth, srcY + itemHeight);

				paint.setFilterBitmap(smoothing);
				// The inset is cut from all four sides.
				Rect dst = new Rect((int) inset, (int) inset, (int) (width - inset), (int) (height - inset));
				canvas.drawBitmap(bitmap, src, dst, paint);
			}
		}
	}

	/** Assigns the color of the circle's fill. */
	public void setCircleColor( int color ) {
		this.color = color;
		invalidate();
	}
}
