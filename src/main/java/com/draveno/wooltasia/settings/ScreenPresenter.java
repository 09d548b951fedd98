/*
 * Binds a row that leads to another settings screen: refresh sets the label, nothing is subscribed
 * so release is empty, and a click resolves to false.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Single;

import app.screen.SubscribingPresenter;

public class ScreenPresenter extends SubscribingPresenter {

    public ScreenPresenter(AppContext wtContext, ScreenView view) {
        super(wtContext, view);
    }

    @Override
    public void refresh(Object data, boolean firstRun) {
        bindScreen((PreferenceSettingScreen) data, firstRun);
    }

    @Override
    public void release() {
    }

    @Override
    public Single createObservable(Object data) {
        return getClickAction((PreferenceSettingScreen) data);
    }

    public void bindScreen(PreferenceSettingScreen screen, boolean firstRun) {
        ((ScreenView) view).setLabel(screen.getLabel());
    }

    public Single getClickAction(PreferenceSettingScreen screen) {
        // No click action is read from the item here.
        return Single.just(false);
    }
}
