/*
 * Shows two tappable hand images with an info text under each, and forwards taps to the
 * HandednessController, which then drives this view back through the HandSelectionView methods.
 * createViewAdapter makes that controller as a HandednessPresenter bound to this screen. initViews
 * binds the image-pair layout, and attachView then wires the click listeners, so attachView
 * depends on the binding that initViews sets. Image one and text one belong to the left hand;
 * image two and text two belong to the right hand.
 */
package com.draveno.wooltasia.summary;

import android.content.Context;
import android.view.View;

import app.binding.ImagePairBinding;
import app.resources.Drawables;
import app.resources.PrimaryResourceIds;
import app.screen.ScreenAdapter;
import app.screen.ScreenAdapterFactory;
import app.screen.ScreenLifecycle;
import tint.ViewTinter;
import app.ui.ViewAnimations;

import com.draveno.wooltasia.android.BaseConstraintView;
import com.draveno.wooltasia.common.context.AppContext;

public class HandSelectionScreen extends BaseConstraintView implements HandSelectionView {

	private ImagePairBinding binding;

	public HandSelectionScreen(Context context) {
		super(context);
	}

	/**
	 * Resolves the HandednessController for this view through getUI and asks it to select the left
	 * hand; the right-hand handler below does the same for the right hand.
	 */
	private void onLeftHandClicked(View v) {
		getUI(HandednessController.class).selectLeftHand();
	}

	private void onRightHandClicked(View v) {
		getUI(HandednessController.class).selectRightHand();
	}

	@Override
	protected void initViews() {
		binding = ImagePairBinding.bind(this);
	}

	/**
	 * When fill is set the image uses scaleIn, and otherwise scaleToSize; the early return makes
	 * sure only one of the two animations is started on the image.
	 */
	@Override public void animateLeftHand(float from, float to, boolean fill) {
		if(fill){
			ViewAnimations.scaleIn(binding.imageOne, from, to);
			return;
		}
		ViewAnimations.scaleToSize(binding.imageOne, from, to);
	}

	@Override
	public ScreenAdapter getBaseScreenAdapter() {
		return ScreenAdapterFactory.getScreenAdapter(this);
	}

	@Override
	protected int getLayoutResId() {
		return PrimaryResourceIds.image_pair;
	}

	@Override
	public ScreenAdapter getScreenAdapter() {
		return ScreenAdapterFactory.requireScreenAdapter(this);
	}

	@Override
	public void attachView() {
		binding.imageOne.setOnClickListener(this::onLeftHandClicked);
		binding.imageTwo.setOnClickListener(this::onRightHandClicked);
	}

	/**
	 * Maps the palette index i to a colour integer through the app context before tinting the left
	 * image.
	 */
	@Override
	public void setLeftHandColor(int i) {
		ViewTinter.tint(binding.imageOne, appContext.mapColor(i, Integer.class));
	}

	@Override
	public void setLeftHandImage(boolean fill) {
		binding.imageOne.setImageResource(fill ? Drawables.handSelected : Drawables.handUnselected);
	}

	@Override
	public void setLeftInfoVisible(boolean visible) {
		// Changes the text's alpha to 1 or 0 instead of setting its visibility.
		ViewAnimations.fadeToAlpha(binding.textOne, visible ? 1f : 0f);
	}

	@Override
	public void setRightHandColor(int i) {
		ViewTinter.tint(binding.imageTwo, appContext.mapColor(i, Integer.class));
	}

	@Override
	public void setRightHandImage(boolean fill) {
		binding.imageTwo.setImageResource(fill ? Drawables.handSelected : Drawables.handUnselected);
	}

	@Override
	public void setRightInfoVisible(boolean visible) {
		ViewAnimations.fadeToAlpha(binding.textTwo, visible ? 1f : 0f);
	}

	@Override public void animateRightHand(float from, float to, boolean fill) {
		if(fill){
			ViewAnimations.scaleIn(binding.imageTwo, from, to);
			return;
		}
		ViewAnimations.scaleToSize(binding.imageTwo, from, to);
	}

	/**
	 * Passing this makes the presenter call back into the setters and animations above.
	 */
	@Override
	public ScreenLifecycle createViewAdapter(AppContext appContext) {
		return new HandednessPresenter(appContext, this);
	}
}
