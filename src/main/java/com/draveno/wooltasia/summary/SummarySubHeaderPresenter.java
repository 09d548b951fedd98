/*
 * Binds a SummarySubHeader model to its view by using the header text as the label. refresh casts
 * the model and binds it, and createObservable returns a Single that emits false.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;

import app.screen.SubscribingPresenter;

import io.reactivex.Single;

public class SummarySubHeaderPresenter extends SubscribingPresenter {

	public SummarySubHeaderPresenter(AppContext context, SummarySubHeaderView view) {
		super(context, view);
	}

	@Override
	public void refresh(Object model, boolean asNew) {
		bindHeader((SummarySubHeader)model, asNew);
	}

	@Override
	public void release() {

	}

	@Override
	public Single createObservable(Object model) {
		return loadHeaderState((SummarySubHeader)model);
	}

	/**
	 * asNew is ignored, so every refresh sets the label again.
	 */
	public void bindHeader(SummarySubHeader header, boolean asNew) {
		((SummarySubHeaderView)view).setLabel(header.getHeader());
	}

	public Single loadHeaderState(SummarySubHeader header) {
		return Single.just(false);
	}
}
