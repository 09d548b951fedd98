/*
 * Binds a switch row: bindSwitch sets the label and the optional description, then subscribes to
 * the setting's boolean stream so each emission sets the switch state. A click runs the setting's
 * click action, and the value subscription is held until the next bind or release.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.disposables.Disposable;

import app.log.AppLogger;

import io.reactivex.Single;

import app.rx.DisposableUtils;

import app.screen.SubscribingPresenter;

public class SwitchPresenter extends SubscribingPresenter {
    private Disposable subscription;

    public SwitchPresenter(AppContext wtContext, SwitchView view) {
        super(wtContext, view);
    }

    private void applyValue(Boolean value) {
        ((SwitchView) view).setChecked(value, true);
    }

    @Override
    public void refresh(Object data, boolean firstRun) {
        bindSwitch((PreferenceSettingSwitch)data, firstRun);
    }

    @Override
    public void release() {
        DisposableUtils.dispose(subscription);
    }

    @Override
    public Single createObservable(Object data) {
        return getClickAction((PreferenceSettingSwitch)data);
    }

    public void bindSwitch(PreferenceSettingSwitch setting, boolean firstRun) {
        ((SwitchView)view).setLabel(setting.getLabel());

        // A null or empty description hides the description view.
        String description = setting.getDescription();
        ((SwitchView)view).setDescription(description);
        ((SwitchView)view).setDescriptionVisible(description != null && !description.isEmpty());

        // Dispose before resubscribing so a recycled row reflects only its current setting.
        DisposableUtils.dispose(subscription);
        subscription = setting.getValue().subscribe(this::applyValue, AppLogger::logThrowable);
    }

    public Single getClickAction(PreferenceSettingSwitch setting) {
        // Completing without a value gives false.
        return setting.getClickAction().toSingleDefault(false);
    }
}
