/*
 * Binds a section header row: refresh puts the header's label on the view. Headers hold no
 * subscription, so release has nothing to free, and a click always resolves to false.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Single;

import app.screen.SubscribingPresenter;

public class HeaderPresenter extends SubscribingPresenter {
    public HeaderPresenter(AppContext wtContext, HeaderView view) {
        super(wtContext, view);
    }

    @Override
    public void refresh(Object data, boolean firstRun) {
        bindHeader((PreferenceHeader) data, firstRun);
    }

    @Override
    public void release() {

    }

    @Override
    public Single createObservable(Object data) {
        return getClickAction((PreferenceHeader) data);
    }

    public void bindHeader(PreferenceHeader header, boolean firstRun) {
        ((HeaderView) view).setLabel(header.getLabel());
    }

    public Single getClickAction(PreferenceHeader header) {
        // Emits false right away without reading anything from the header.
        return Single.just(false);
    }
}
