package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import g6.h_2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.subjects.a_2;

import java.util.Arrays;

/**
 * Row that cycles through a fixed array and persists the selected index, not the value, under
 * getPreferenceKey.
 */
public abstract class PreferenceSettingCarousel<T> extends PreferenceSetting<T> {

    private a_2<Integer> index = a_2.e0(0);
    private T[] values;

    public PreferenceSettingCarousel(AppContext wtContext) {
        super(wtContext);

        // This runs in the constructor, so subclass getValues, getPreferenceKey and
        // getInitialIndex run before the subclass's own fields exist. They must return constants
        // or use only wtContext.
        values = getValues();

        // Loads the stored index now, so the first emission shows the saved choice.
        getSettingIndex();
    }

    private int getSettingIndex() {
        // Without a key, the index lives only in this object and is lost when the object is
        // recreated.
        if (getPreferenceKey() == null) {
            if (index.h0()) {
                return index.f0();
            } else {
                index.onNext(0);
                return 0;
            }
        } else {
            // a stored index outside the current values falls back to the first one
            int settingIndex = preferences.getInt(getPreferenceKey(), getInitialIndex());
            index.onNext(settingIndex <= values.length - 1 ? settingIndex : 0);
            return index.f0();
        }
    }

    private void putSettingIndex(int settingIndex) {
        index.onNext(settingIndex);

        // With a null key, the change is kept in memory only.
        if (getPreferenceKey() == null) {
            return;
        }

        preferences.edit().putInt(getPreferenceKey(), index.f0()).apply();
    }

    @Override
    protected g6.a_2 getClickAction() {
        return g6.a_2.y(this::increment);
    }

    public h_2 getFormattedUnit(Integer index) {
        return h_2.U("");
    }

    public abstract h_2 getFormattedValue(Integer index);

    @Override
    public h_2 getValue() {
        // This calls getValues() again instead of using the cached array, so getValues must return
        // the same entries every time.
        return index.G(index -> getValues()[index]).W(BackpressureStrategy.LATEST);
    }

    public h_2 getValueUnit() {
        return index.W(BackpressureStrategy.LATEST).H(index ->
                h_2.g(getFormattedValue(index), getFormattedUnit(index),
                        (value, unit) -> new ValueUnit((String) value, (String) unit))
        );
    }

    public abstract T[] getValues();

    public void increment() {
        // Wraps to the start: with 7 values, index 6 goes to 0.
        putSettingIndex((getSettingIndex() + 1) % values.length);
    }

    public void setValue(T value) {
        // The lookup uses equals and takes the first match. A value not in the array, such as 0.3f
        // for pixel sizes, is ignored.
        int newIndex = Arrays.asList(values).indexOf(value);

        if (newIndex < 0) return;

        putSettingIndex(newIndex);
    }

    /**
     * Used only when no index is stored.
     */
    public int getInitialIndex() {
        return 0;
    }

    public static class ValueUnit {
        private String value;
        private String unit;

        public ValueUnit(String value, String unit) {
            this.value = value;
            // An empty unit becomes null, so the default "" unit reaches views as null.
            this.unit = unit == null || unit.isEmpty() ? null : unit;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }
    }
}
