/*
 * Abstract on/off row whose state lives in a BehaviorSubject and is mirrored into preferences when
 * the subclass key is not null. A click flips the state through putValue, which stores it and then
 * runs onCheckChanged. putValueSilent stores the state without that callback.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Flowable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class PreferenceSettingSwitch extends PreferenceSetting<Boolean> {

    private BehaviorSubject<Boolean> currentValue = BehaviorSubject.createDefault(false);

    PreferenceSettingSwitch(AppContext wtContext) {
        this(wtContext, true);
    }

    PreferenceSettingSwitch(AppContext wtContext, boolean initialValue) {
        super(wtContext);

        // Without a key, the subject keeps its false default and initialValue is ignored.
        if (getPreferenceKey() != null) {
            currentValue.onNext(preferences.getBoolean(getPreferenceKey(), initialValue));
        }
    }

    protected void onCheckChanged(boolean isChecked) {
    }

    @Override
    protected Completable getClickAction() {
        return Completable.fromRunnable(() -> this.putValue(!(Boolean) getValue().blockingFirst()));
    }

    @Override
    public final Flowable<Boolean> getValue() {
        return currentValue.toFlowable(BackpressureStrategy.LATEST);
    }

    public final void putValue(boolean value) {
        putValueSilent(value);
        onCheckChanged(value);
    }

    public final void putValueSilent(boolean value) {
        // Setting an unchanged value returns early, so nothing is emitted or written, though
        // putValue still calls onCheckChanged afterwards.
        if (currentValue.getValue() == value) {
            return;
        }

        currentValue.onNext(value);

        if (getPreferenceKey() != null) {
            preferences.edit().putBoolean(getPreferenceKey(), value).apply();
        }
    }
}
