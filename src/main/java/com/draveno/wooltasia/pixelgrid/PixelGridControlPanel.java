/*
 * Shows the presenter's selection state in a control panel whose layout is inflated from a
 * ViewStub on demand. Until initForWorkingTypeFeature inflates it, binding is null: isReady
 * reports false and update ignores incoming states. The icon, badge and arrow buttons forward to
 * the base class's focus, check and uncheck clicks. Each setter shows or hides its view with zoom,
 * shrink, slide or fade animations from ViewAnimations.
 */
package com.draveno.wooltasia.pixelgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import app.binding.CircleItemBinding3;

import app.editor.AbstractPixelGridPresenter;
import app.editor.SelectionState;

import app.ui.ViewAnimations;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;

import options.GridOptionsProvider;

public class PixelGridControlPanel extends AbstractPixelGridPresenter {
	private CircleItemBinding3 binding;
	private Context context3;
	private ViewStub stub;

	PixelGridControlPanel(AppContext context, ViewStub stub) {
		super(context);
		// The Android context comes from the stub, while the AppContext goes to the superclass.
		this.context3 = stub.getContext();
		this.stub = stub;
	}

	private void onFirstButtonClick(View view) {
		performFirstAction();
	}

	private void onSecondButtonClick(View view) {
		clickCheck();
	}

	private void onThirdButtonClick(View view) {
		performThirdAction();
	}

	private void hideSecondButton() {
		binding.badge.setVisibility(View.GONE);
	}

	private void hideFirstButton() {
		binding.icon.setVisibility(View.GONE);
	}

	private void hideThirdIcon() {
		binding.arrow.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setCheckable(boolean checkable) {
		// When not checkable, the arrow ends INVISIBLE and so keeps its layout space. The badge
		// and icon end GONE instead.
		binding.arrow.setEnabled(checkable);
		ViewAnimations.cancelAnimations(binding.arrow);
		if (checkable)
			ViewAnimations.zoomIn(binding.arrow);
		else
			ViewAnimations.shrinkOut(binding.arrow).setEndAction(() -> hideThirdIcon());
	}

	void performFirstAction() {
		clickFocus();
	}

	void performThirdAction() {
		clickUncheck();
	}

	@Override
	public boolean isReady() {
		return binding != null;
	}

	@Override
	public void initForWorkingTypeFeature(GridOptionsProvider opacityManager) {
		super.initForWorkingTypeFeature(opacityManager);
		// A ViewStub inflates only once and then leaves the view hierarchy, so a second call on
		// the same stub throws.
		stub.setLayoutResource(R.layout.pixelgrid_control_panel);
		View view = stub.inflate();
		binding = CircleItemBinding3.bind(view);
		binding.caption.setTextColor((int)context.mapColor(9, Integer.class));
		view.setVisibility(View.VISIBLE);
		// The arrow image is set only if the selector is ready at inflation time.
		if (getSelector().isReady()) {
			binding.arrow.setImageResource(R.drawable.ic_arrow);
		}
		binding.icon.setOnClickListener(view1 -> onFirstButtonClick(view1));
		binding.badge.setOnClickListener(view1 -> onSecondButtonClick(view1));
		binding.arrow.setOnClickListener(view1 -> onThirdButtonClick(view1));
	}

	@Override
	public void update(SelectionState summary) {
		// States that arrive before inflation are dropped, not queued.
		if (binding == null) return;
		super.update(summary);
	}

	@Override
	public void onNext(Object t) {
		// Each emitted item is cast to SelectionState, so any other type throws
		// ClassCastException.
		update((SelectionState)t);
	}

	@Override
	protected void setCountText(String text) {
		binding.value.setText(text);
	}

	@Override
	protected void setIconRes(int iconRes) {
		binding.value.setTextColor((int)context.mapColor(iconRes, Integer.class));
	}

	@Override
	protected void setIconText(String text) {
		binding.label.setText(text);
	}

	@Override
	protected void setFuseVisible(boolean visible) {
		binding.label.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void setName(String text) {
		// The subtitle color is set again on every call, together with the text.
		binding.subtitle.setTextColor((int)context.mapColor(7, Integer.class));
		binding.subtitle.setText(text);
	}

	@Override
	protected void setColor(int color) {
		binding.circle.setCircleColor(color);
	}

	@Override
	protected void setLabel(String text) {
		binding.caption.setText(text);
	}


	@Override
	protected void setFocusable(boolean focusable) {
		binding.badge.setEnabled(focusable);
		binding.badge.setClickable(focusable);
		ViewAnimations.cancelAnimations(binding.badge);
		if (focusable)
			ViewAnimations.zoomIn(binding.badge);
		else
			ViewAnimations.shrinkOut(binding.badge).setEndAction(() -> hideSecondButton());
	}

	@Override
	protected void setVisible(boolean visible) {
		binding.icon.setEnabled(visible);
		binding.icon.setClickable(visible);
		ViewAnimations.cancelAnimations(binding.icon);
		if (visible) {
			// Visibility is restored before zooming in, because a finished shrink leaves the icon
			// GONE.
			binding.icon.setVisibility(View.VISIBLE);
			ViewAnimations.zoomIn(binding.icon);
		} else
			ViewAnimations.shrinkOut(binding.icon).setEndAction(() -> hideFirstButton());
	}

	@Override
	protected void setEnabled(boolean enabled) {
		// Enabling makes the value, circle, subtitle and caption visible and animates them in; the
		// circle's zoom is given 300 ms. The label joins in only for fuse-bead projects, with its
		// scale set back to 1 first. Disabling shrinks or fades the same views but does not change
		// their visibility.
		if (enabled) {
			binding.value.setVisibility(View.VISIBLE);
			binding.circle.setVisibility(View.VISIBLE);
			binding.subtitle.setVisibility(View.VISIBLE);
			binding.caption.setVisibility(View.VISIBLE);
			ViewAnimations.zoomIn(binding.value);
			ViewAnimations.zoomIn(binding.circle, 300L);
			ViewAnimations.slideInHorizontal(binding.subtitle, 20f);
			ViewAnimations.slideInHorizontal(binding.caption, 20f);
			if (isFuseBeads()) {
				binding.label.setScaleX(1f);
				binding.label.setScaleY(1f);
				ViewAnimations.slideInHorizontal(binding.label, 20f);
			}
		} else {
			ViewAnimations.shrinkOut(binding.value);
			ViewAnimations.shrinkOut(binding.circle);
			if (isFuseBeads()) {
				ViewAnimations.shrinkOut(binding.label);
			}
			ViewAnimations.fadeToAlpha(binding.subtitle, 0);
			ViewAnimations.fadeToAlpha(binding.caption, 0);
		}
	}
}
