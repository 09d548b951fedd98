/*
 * Abstract base for the settings rows. It holds the app context and its preferences store, and
 * subclasses define the label, storage key and value stream. Through ViewModel, each row takes
 * part in list diffing by model id and contents. Defaults give no description, a click that does
 * nothing, all platforms and visibility for every version.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.PlatformAware;
import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.ViewModelDiff;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import prefs.Preferences;

public abstract class PreferenceSetting<ValueType> implements PlatformAware, ViewModel {

    protected AppContext wtContext;
    protected Preferences preferences;

    PreferenceSetting(AppContext wtContext) {
        this.wtContext = wtContext;
        // Preferences are fetched here, before subclass constructors run, so the carousel and
        // switch constructors can already read stored values.
        this.preferences = wtContext.getPreferences();
    }

    public String getDescription() {
        return null;
    }

    public abstract String getLabel();

    protected abstract String getPreferenceKey();

    public abstract Flowable getValue();

    @Override
    public Object getModelId() {
        return ViewModelDiff.requireModelId(this);
    }

    protected Completable getClickAction() { return Completable.complete(); }

    @Override
    public Platform[] getPlatforms() {
        return Platform.values();
    }

    public boolean isVisibleForVersion() { return true; }

    @Override
    public boolean hasSameContents(ViewModel other) {
        return ViewModelDiff.hasSameContents(this, other);
    }

    @Override
    public boolean hasSameModelId(ViewModel viewModel) {
        return ViewModelDiff.hasSameModelId(this, viewModel);
    }
}
