package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;

import app.screen.SubscribingPresenter;

/**
 * Adds no behavior to SubscribingPresenter. One is created for each SummaryImageViewHolder.
 */
public class SummaryProjectImagePresenter extends SubscribingPresenter {

	public SummaryProjectImagePresenter(AppContext context, SummaryProjectImageView view) {
		super(context, view);
	}
}
