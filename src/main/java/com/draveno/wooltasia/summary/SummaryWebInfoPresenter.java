/*
 * Binds a web info entry to its view by loading the entry's URL and setting its height on every
 * refresh, including refreshes flagged as unchanged. Start and release do nothing.
 * createObservable always answers true, so every entry asks to be reloaded.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;

import app.screen.SubscribingPresenter;

import io.reactivex.Single;

public class SummaryWebInfoPresenter extends SubscribingPresenter {
    public SummaryWebInfoPresenter(AppContext context, SummaryWebInfoView view) {
        super(context, view);
    }

    @Override
    public void refresh(Object model, boolean noChanges) {
        bindDetail((SummaryWebInfoDetail) model, noChanges);
    }

    /**
     * noChanges is ignored, so the page loads again on each refresh.
     */
    public void bindDetail(SummaryWebInfoDetail model, boolean noChanges) {
        ((SummaryWebInfoView) view).loadUrl(model.getUrl());
        ((SummaryWebInfoView) view).setHeight(model.getHeight());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void release() {

    }

    @Override
    public Single createObservable(Object model) {
        return shouldReloadDetail((SummaryWebInfoDetail) model);
    }

    public Single shouldReloadDetail(SummaryWebInfoDetail model) {
        return Single.just(true);
    }
}
