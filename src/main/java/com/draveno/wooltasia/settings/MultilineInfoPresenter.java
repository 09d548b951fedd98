/*
 * Binds a multiline info row: the label is set directly, and the item's string stream feeds
 * setValue until the row is rebound or released. Unlike the plain info row, a click runs the
 * item's own click action.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.disposables.Disposable;

import app.log.AppLogger;

import io.reactivex.Flowable;
import io.reactivex.Single;

import app.rx.DisposableUtils;

import app.screen.SubscribingPresenter;

public class MultilineInfoPresenter extends SubscribingPresenter {
    private Disposable subscription;

    public MultilineInfoPresenter(AppContext wtContext, MultilineInfoView view) {
        super(wtContext, view);
    }

    @Override
    public void refresh(Object data, boolean firstRun) {
        bindMultilineInfo((PreferenceMultilineInfo) data, firstRun);
    }

    @Override
    public void release() {
        DisposableUtils.dispose(subscription);
    }

    @Override
    public Single createObservable(Object data) {
        return getClickAction((PreferenceMultilineInfo) data);
    }

    public void bindMultilineInfo(PreferenceMultilineInfo info, boolean first) {
        ((MultilineInfoView) view).setLabel(info.getLabel());

        Flowable<String> obs = info.getValue();

        // Dispose before replacing, so at most one value stream writes into this view.
        DisposableUtils.dispose(subscription);

        subscription = obs.subscribe(((MultilineInfoView) view)::setValue,
                AppLogger::logThrowable);
    }

    public Single getClickAction(PreferenceMultilineInfo info) {
        // If the click action completes without a value, the result is false.
        return info.getClickAction().toSingleDefault(false);
    }
}
