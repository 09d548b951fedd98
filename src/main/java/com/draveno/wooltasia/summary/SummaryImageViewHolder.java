/*
 * List cell that shows a project bitmap and is paired with a SummaryProjectImagePresenter. refresh
 * attaches the cell through SummaryImageViewBinder, and clear detaches it again.
 */
package com.draveno.wooltasia.summary;

import android.graphics.Bitmap;
import android.view.View;

import app.binding.ImageItemBinding;
import app.screen.SubscribingPresenter;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.logic.bitmap.CoreImageUtil;

import imaging.PixelBitmapUtil;

public class SummaryImageViewHolder extends SummaryViewHolder implements SummaryProjectImageView {

	private final ImageItemBinding binding;

	public SummaryImageViewHolder(View itemView) {
		super(itemView);
		binding = ImageItemBinding.bind(itemView);
	}

	@Override
	public CoreImageUtil getCoreImageUtil() {
		// Returns a new PixelBitmapUtil on every call; nothing is cached.
		return new PixelBitmapUtil();
	}

	@Override public void clear() {
		SummaryImageViewBinder.detachView(this);
	}

	@Override
	public void setImage(Object bitmap) {
		// The argument must be a Bitmap, or the cast throws ClassCastException.
		binding.heightImage.setImageBitmap((Bitmap)bitmap);
	}

	@Override
	public SubscribingPresenter createPresenter(AppContext context) {
		return new SummaryProjectImagePresenter(context, this);
	}

	/**
	 * Shifts the image vertically by v pixels.
	 */
	public void setImageOffset(float v) {
		binding.heightImage.setTranslationY(v);
	}

	@Override
	public void refresh() {
		SummaryImageViewBinder.attachView(this);
	}
}
