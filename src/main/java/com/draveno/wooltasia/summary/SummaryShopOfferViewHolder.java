/*
 * List cell that renders a shop offer: two spinners backed by DropdownAdapters, a status heading
 * with an image, an error title with an icon, a progress indicator and a submit button. The
 * constructor colours the status and button from palette indices 6 and 7 and attaches both
 * adapters. The presenter from createPresenter then fills the adapters through clearItems,
 * addLeftItem and addRightItem. When a spinner reports no selection, reading the chosen item falls
 * back to the first entry.
 */
package com.draveno.wooltasia.summary;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import app.binding.FormBinding2;
import app.resources.PrimaryResourceIds;
import app.screen.SubscribingPresenter;

import com.draveno.wooltasia.android.DropdownAdapter;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.pixelshop.PlyOption;
import com.draveno.wooltasia.pixelshop.ProductWeightOption;

import app.action.EndAction;

public class SummaryShopOfferViewHolder extends SummaryViewHolder implements SummaryShopOfferView {

	private final FormBinding2 binding;
	private final DropdownAdapter leftAdapter;
	private final DropdownAdapter rightAdapter;

	public SummaryShopOfferViewHolder(View itemView) {
		super(itemView);
		binding = FormBinding2.bind(itemView);
		binding.status.setBackgroundColor(context.mapColor(6, Integer.class));
		binding.status.setTextColor(context.mapColor(7, Integer.class));
		binding.button.setBackgroundColor(context.mapColor(6, Integer.class));
		// Both adapters are built from the first spinner's context and the same dropdown item
		// layout.
		leftAdapter = new DropdownAdapter(binding.spinner.getContext(), PrimaryResourceIds.dropdownItem);
		rightAdapter = new DropdownAdapter(binding.spinner.getContext(), PrimaryResourceIds.dropdownItem);
		binding.spinner.setAdapter(leftAdapter);
		binding.secondarySpinner.setAdapter(rightAdapter);
		binding.spinner.setPopupBackgroundDrawable(new ColorDrawable(
			context.getInteger(6)));
		binding.secondarySpinner.setPopupBackgroundDrawable(new ColorDrawable(
			context.getInteger(6)));
	}

	private static void runClickAction(EndAction listener, View v) {
		listener.run();
	}

	@Override
	public void setOnSubmitListener(EndAction listener) {
		// Each call replaces the button's previous click listener, so only the latest action runs.
		binding.button.setOnClickListener((v) -> runClickAction(listener, v));
	}

	@Override
	public void setRightSpinnerVisible(boolean visibility) {
		binding.secondarySpinner.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public ProductWeightOption getSelectedRightItem() {
		// With no spinner selection the first adapter entry is returned, and null only when the
		// adapter is empty; for example, weights [50, 100] with nothing selected yield 50.
		final ProductWeightOption selected = (ProductWeightOption) binding.secondarySpinner.getSelectedItem();
		if(selected == null){
			if(rightAdapter.getCount() == 0){
				return null;
			}
			return (ProductWeightOption) rightAdapter.getItem(0);
		}
		return selected;
	}

	@Override
	public void setHeadingVisible(boolean visibility) {
		binding.subtitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
		// The heading image always matches the subtitle's visibility.
		binding.image.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public PlyOption getSelectedLeftItem() {
		final PlyOption selected = (PlyOption) binding.spinner.getSelectedItem();
		if(selected == null){
			if(leftAdapter.getCount() == 0){
				return null;
			}
			return (PlyOption) leftAdapter.getItem(0);
		}
		return selected;
	}

	@Override
	public void setSubmitEnabled(boolean enabled) {
		binding.button.setEnabled(enabled);
	}

	@Override
	public void setTitleText(String text) {
		binding.title.setText(text);
	}

	@Override
	public void setErrorVisible(boolean visible) {
		binding.title.setVisibility(visible ? View.VISIBLE : View.GONE);
		binding.icon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void hideLoading() {
		// Begins a delayed transition on the cell root, so layout changes made after this call up
		// to the next frame are animated; no view is hidden here.
		TransitionManager.beginDelayedTransition((ViewGroup) itemView);
	}

	@Override
	public void setLeftSpinnerVisible(boolean visibility) {
		binding.spinner.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setSubmitVisible(boolean visibility) {
		binding.button.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public void addRightItem(ProductWeightOption option) {
		rightAdapter.add(option);
		// The adapter is notified after each add, so the spinner list updates at once.
		rightAdapter.notifyDataSetChanged();
	}

	@Override
	public void addLeftItem(PlyOption plyOption) {
		leftAdapter.add(plyOption);
		leftAdapter.notifyDataSetChanged();
	}

	@Override
	public void clearItems() {
		// Clearing both lists lets a rebind start fresh instead of appending duplicate options.
		leftAdapter.clear();
		rightAdapter.clear();
	}

	@Override
	public SubscribingPresenter createPresenter(AppContext context) {
		return new SummaryShopOfferPresenter(context, this);
	}

	@Override
	public void setLoading(boolean isLoading) {
		// Only the progress indicator's alpha is faded; its visibility is left unchanged.
		binding.progress.animate()
			.alpha(isLoading ? 1f: 0f)
			.start();
	}

	@Override
	public void setHeadingText(String message) {
		binding.subtitle.setText(message);
	}

	@Override
	public void setSummaryVisible(boolean visible) {
		SummaryViewUtils.setSummaryVisible(this, visible);
	}
}
