/*
 * Image view whose height, once a positive ratio is set, is its width times that ratio, and which
 * draws bitmaps without smoothing.
 */
package com.draveno.wooltasia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** {@code ImageView} which adjusts its height to a ratio of its width. */
public class DynamicHeightImageView extends AppCompatImageView {
	private float heightRatio;

	public DynamicHeightImageView( Context context, AttributeSet attrs ) {
		super(context, attrs);
	}

	public double getHeightRatio() {
		return heightRatio;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (heightRatio > 0.0) {
			// Set the image views size.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The height is rounded up, so a 301 px width at ratio 0.5 gives 151 px.
			int height = (int) Math.ceil((float) width * heightRatio);
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setHeightRatio( float ratio ) {
		// Only a changed ratio triggers a new layout pass.
		if (ratio != heightRatio) {
			heightRatio = ratio;
			requestLayout();
		}
	}

	@Override public void setImageBitmap(Bitmap bmp) {
		if (bmp == null) {
			super.setImageBitmap(null);
			return;
		}

		BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
		// Turning off anti-aliasing and filtering keeps pixel edges hard when the bitmap is
		// scaled.
		drawable.setAntiAlias(false);
		drawable.setFilterBitmap(false);
		super.setImageDrawable(drawable);
	}
}
