/*
 * Binds a carousel preference row to its view. refresh casts the item and calls bindCarousel,
 * which sets the label and subscribes to the item's value-and-unit stream, so each emission
 * updates the title, subtitle and subtitle visibility. At most one subscription is held at a time,
 * and release disposes it.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.disposables.Disposable;

import app.log.AppLogger;

import io.reactivex.Single;

import app.rx.DisposableUtils;

import app.screen.SubscribingPresenter;

public class CarouselPresenter extends SubscribingPresenter {
    /**
     * Current value-unit subscription, replaced on each bind and disposed on release.
     */
    private Disposable subscription;

    public CarouselPresenter(AppContext wtContext, CarouselView view) {
        super(wtContext, view);
    }

    private void applyValue(PreferenceSettingCarousel.ValueUnit value) {
        ((CarouselView) view).setTitle(value.getValue());
        ((CarouselView) view).setSubtitle(value.getUnit());
        // A null or empty unit hides the subtitle view instead of leaving a blank line.
        boolean hasSubtitle = value.getUnit() != null && !value.getUnit().isEmpty();
        ((CarouselView) view).setSubtitleVisible(hasSubtitle);
    }

    @Override
    public void refresh(Object data, boolean firstRun) {
        bindCarousel((PreferenceSettingCarousel) data, firstRun);
    }

    @Override
    public void release() {
        DisposableUtils.dispose(subscription);
    }

    @Override
    public Single createObservable(Object data) {
        return getClickAction((PreferenceSettingCarousel) data);
    }

    public void bindCarousel(PreferenceSettingCarousel<?> data, boolean first) {
        // Dispose the previous item's stream first so a recycled row stops receiving values from
        // the item it showed before.
        DisposableUtils.dispose(subscription);
        subscription = data.getValueUnit().subscribe(this::applyValue, AppLogger::logThrowable);
        ((CarouselView) view).setLabel(data.getLabel());
    }

    public Single getClickAction(PreferenceSettingCarousel carousel) {
        // A click action that completes without a value still yields false.
        return carousel.getClickAction().toSingleDefault(false);
    }
}
