package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import g6.h_2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.subjects.a_2;

/**
 * Boolean row held in memory and, when a key exists, in preferences.
 */
public abstract class PreferenceSettingSwitch extends PreferenceSetting<Boolean> {

    /**
     * Starts false and stays false when getPreferenceKey() returns null, whatever initialValue
     * says.
     */
    private a_2<Boolean> currentValue = a_2.e0(false);

    PreferenceSettingSwitch(AppContext wtContext) {
        // The one-argument constructor defaults to on when nothing is stored.
        this(wtContext, true);
    }

    PreferenceSettingSwitch(AppContext wtContext, boolean initialValue) {
        super(wtContext);

        if (getPreferenceKey() != null) {
            currentValue.onNext(preferences.getBoolean(getPreferenceKey(), initialValue));
        }
    }

    protected void onCheckChanged(boolean isChecked) {
    }

    @Override
    protected g6.a_2 getClickAction() {
        // A click writes the negation of the value read from getValue() through putValue, so
        // onCheckChanged runs.
        return g6.a_2.y(() -> this.putValue(!(Boolean) getValue().a()));
    }

    @Override
    public final h_2 getValue() {
        return currentValue.W(BackpressureStrategy.LATEST);
    }

    public final void putValue(boolean value) {
        // onCheckChanged runs even when the value was unchanged and nothing was written.
        putValueSilent(value);
        onCheckChanged(value);
    }

    public final void putValueSilent(boolean value) {
        // An unchanged value causes no emission and no write.
        if (currentValue.f0() == value) {
            return;
        }

        currentValue.onNext(value);

        if (getPreferenceKey() != null) {
            preferences.edit().putBoolean(getPreferenceKey(), value).apply();
        }
    }
}
