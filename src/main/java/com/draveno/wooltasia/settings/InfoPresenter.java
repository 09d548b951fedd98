/*
 * Binds an info row: bindInfo sets the label at once, then subscribes to the item's string stream
 * and writes each emitted value into the view. One subscription is kept and disposed on rebind or
 * release, and stream errors are logged rather than shown.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.disposables.Disposable;

import app.log.AppLogger;

import io.reactivex.Flowable;
import io.reactivex.Single;

import app.rx.DisposableUtils;

import app.screen.SubscribingPresenter;

public class InfoPresenter extends SubscribingPresenter {
    private Disposable subscription;

    public InfoPresenter(AppContext wtContext, InfoView view) {
        super(wtContext, view);
    }

    @Override
    public void refresh(Object data, boolean firstRun) {
        bindInfo((PreferenceInfo) data, firstRun);
    }

    @Override
    public void release() {
        DisposableUtils.dispose(subscription);
    }

    @Override
    public Single createObservable(Object data) {
        return getClickAction((PreferenceInfo) data);
    }

    public void bindInfo(PreferenceInfo info, boolean firstRun) {
        ((InfoView) view).setLabel(info.getLabel());

        Flowable<String> obs = info.getValue();

        // Drop any stream from a previous item before subscribing, so a reused row shows only the
        // current item's value.
        DisposableUtils.dispose(subscription);
        subscription = obs.subscribe(((InfoView) view)::setValue,
                AppLogger::logThrowable);
    }

    public Single getClickAction(PreferenceInfo info) {
        return Single.just(false);
    }
}
