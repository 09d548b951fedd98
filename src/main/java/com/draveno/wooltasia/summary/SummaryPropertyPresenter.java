/*
 * Binds one property row of the summary list and handles taps on it. refresh fills the row from a
 * SummaryPropertyDetail, and createObservable returns that detail's click action for the current
 * screen.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Single;

import app.screen.ScreenView;
import app.screen.SubscribingPresenter;

public class SummaryPropertyPresenter extends SubscribingPresenter {

    public SummaryPropertyPresenter(AppContext context, SummaryPropertyRowView view) {
        super(context, view);
    }

    @Override
    public void refresh(Object item, boolean force) {
        SummaryPropertyDetail summaryDetail = (SummaryPropertyDetail) item;
        bindDetail(summaryDetail, force);
    }

    @Override
    public void release() {

    }

    /**
     * The icon shows only when the detail has a custom icon id, and the accessory shows only for
     * editable details.
     */
    public void bindDetail(SummaryPropertyDetail detail, boolean force) {
        ((SummaryPropertyRowView) view).setLabel(detail.getPropertyLabel());
        ((SummaryPropertyRowView) view).setValue(detail.getPropertyValue());

		((SummaryPropertyRowView) view).setIconVisible(detail.getCustomIconResId() != null);
        ((SummaryPropertyRowView) view).setAccessoryVisible(detail.isEditable());

        if (detail.getCustomIconResId() != null) {
            ((SummaryPropertyRowView) view).setIconResource(detail.getCustomIconResId());
        }
    }

	@Override
	public Single createObservable(Object item) {
		return handleClick((SummaryPropertyDetail) item);
	}

	public Single handleClick(SummaryPropertyDetail detail) {
		ScreenView screenView = wtContext.getSettings().currentScreen();
        // Without a current screen the detail's action is never called; an error Single is
        // returned instead.
        if (screenView == null) {
            return Single.error(new IllegalStateException("no current screen set"));
        }

		return detail.getClickAction(screenView);
	}
}
