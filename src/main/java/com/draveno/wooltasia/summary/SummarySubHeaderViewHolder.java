/*
 * List cell that shows a sub-header title. At construction its background gets palette index 1 and
 * its text gets index 9, and it is paired with a SummarySubHeaderPresenter that sets the label.
 */
package com.draveno.wooltasia.summary;

import android.view.View;

import app.binding.TitleBinding;
import app.screen.SubscribingPresenter;

import com.draveno.wooltasia.common.context.AppContext;

public class SummarySubHeaderViewHolder extends SummaryViewHolder implements SummarySubHeaderView {
	private final TitleBinding binding;

	public SummarySubHeaderViewHolder(View itemView) {
		super(itemView);
		binding = TitleBinding.bind(itemView);
		binding.getRoot().setBackgroundColor(context.mapColor(1, Integer.class));
		binding.title.setTextColor(context.mapColor(9, Integer.class));
	}

	@Override
	public SubscribingPresenter createPresenter(AppContext context) {
		return new SummarySubHeaderPresenter(context, this);
	}

	@Override
	public void setLabel(String label) {
		binding.title.setText(label);
	}
}
