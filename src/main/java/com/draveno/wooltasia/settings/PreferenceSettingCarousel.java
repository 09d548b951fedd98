/*
 * Abstract row that steps through a fixed array of values by index. The current index is held in a
 * BehaviorSubject and persisted as an int when the subclass key is not null. Each click advances
 * to the next index and wraps to the first. getValue and getValueUnit turn index changes into the
 * value and into its formatted text and unit.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Flowable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Arrays;

public abstract class PreferenceSettingCarousel<T> extends PreferenceSetting<T> {

    private BehaviorSubject<Integer> index = BehaviorSubject.createDefault(0);
    private T[] values;

    public PreferenceSettingCarousel(AppContext wtContext) {
        super(wtContext);

        // getValues and getPreferenceKey run inside this constructor, before subclass fields are
        // initialised, so overrides must not depend on those fields.
        values = getValues();

        getSettingIndex();
    }

    private int getSettingIndex() {
        if (getPreferenceKey() == null) {
            if (index.hasValue()) {
                return index.getValue();
            } else {
                index.onNext(0);
                return 0;
            }
        } else {
            // a stored index outside the current values falls back to the first one
            int settingIndex = preferences.getInt(getPreferenceKey(), getInitialIndex());
            // With 2 values, a stored 1 stays 1 while a stored 5 becomes 0.
            index.onNext(settingIndex <= values.length - 1 ? settingIndex : 0);
            return index.getValue();
        }
    }

    private void putSettingIndex(int settingIndex) {
        index.onNext(settingIndex);

        if (getPreferenceKey() == null) {
            return;
        }

        preferences.edit().putInt(getPreferenceKey(), index.getValue()).apply();
    }

    @Override
    protected Completable getClickAction() {
        return Completable.fromRunnable(this::increment);
    }

    public Flowable getFormattedUnit(Integer index) {
        return Flowable.just("");
    }

    public abstract Flowable getFormattedValue(Integer index);

    @Override
    public Flowable getValue() {
        return index.map(index -> getValues()[index]).toFlowable(BackpressureStrategy.LATEST);
    }

    public Flowable<ValueUnit> getValueUnit() {
        // For each index, combines the subclass's formatted value and unit streams into a
        // ValueUnit.
        return index.toFlowable(BackpressureStrategy.LATEST).flatMap(index ->
                Flowable.combineLatest(getFormattedValue(index), getFormattedUnit(index),
                        (value, unit) -> new ValueUnit((String) value, (String) unit))
        );
    }

    public abstract T[] getValues();

    public void increment() {
        // The index is re-read from preferences first. With 7 values, index 6 advances to (6 + 1)
        // % 7 = 0.
        putSettingIndex((getSettingIndex() + 1) % values.length);
    }

    public void setValue(T value) {
        int newIndex = Arrays.asList(values).indexOf(value);

        // A value not found in the array by equals leaves the index unchanged.
        if (newIndex < 0) return;

        putSettingIndex(newIndex);
    }

    public int getInitialIndex() {
        return 0;
    }

    public static class ValueUnit {
        private String value;
        private String unit;

        public ValueUnit(String value, String unit) {
            this.value = value;
            // An empty unit string is kept as null, so callers only need a null check.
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
