/*
 * Builds the ordered list of settings rows. emitItems pushes headers and setting items in display
 * order, adding the admin rows only in admin mode and the ancient-database row only in debug mode.
 * buildSettings drops items not visible for the version or not allowed on the platform and caches
 * the result, and loadSettings collects it into a single list.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.BackpressureStrategy;

import app.log.ListenerRegistry;

import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.Single;

public class PreferenceScreenPresenter extends ListenerRegistry implements PreferenceScreenContract {
    /**
     * Created once in the constructor, so the list row and getSettings share one instance.
     */
    private PreferenceUnit preferenceUnit;

    public PreferenceScreenPresenter(AppContext wtContext) {
        super(wtContext);

        preferenceUnit = new PreferenceUnit(wtContext);
    }

    @Override
    public Flowable getSettings() {
        return preferenceUnit.getValue();
    }

    @Override
    public Single loadSettings() {
        return buildSettings().toList();
    }
    private void emitItems(Emitter e) {
        e.onNext(new PreferenceHeader(wtContext, 244));
        e.onNext(new PreferencePixelSize(wtContext));
        e.onNext(new PreferenceShowSymbols(wtContext));
        e.onNext(new PreferenceSubdivideLargerSections(wtContext));
        e.onNext(new PreferenceHeader(wtContext, 245));
        e.onNext(new PreferenceNorsalinSizeSlider(wtContext));
        e.onNext(new PreferenceHeader(wtContext, 246));
        e.onNext(preferenceUnit);
        e.onNext(new PreferenceInfoGitRef(wtContext));
        e.onNext(new PreferenceInfoVersion(wtContext));

        if (wtContext.isAdmin()) {
            // admin things
            e.onNext(new PreferenceHeader(wtContext, 1));
            e.onNext(new PreferenceAdminToken(wtContext));
        }

        if (wtContext.isDebug()) {
            // ancient things
            e.onNext(new PreferenceLoadAncientDatabase(wtContext));
        }

        e.onNext(new PreferenceHeader(wtContext, 240));
        e.onNext(new PreferenceTutorial(wtContext));
        e.onNext(new PreferenceDatabaseCorruptionHelp(wtContext));
        // Completion is what lets toList in loadSettings emit the list.
        e.onComplete();
    }

    private boolean isAllowed(PreferenceSetting setting) {
        return wtContext.isOnPlatform(setting);
    }

    /**
     * Each call builds a new cached Flowable; the cache only spares re-running emitItems for later
     * subscribers of that same Flowable.
     */
    public Flowable buildSettings() {
        return Flowable.create(this::emitItems, BackpressureStrategy.BUFFER)
                .filter(setting -> ((PreferenceSetting) setting).isVisibleForVersion())
                .filter(setting -> isAllowed((PreferenceSetting) setting))
                .cache();
    }

}
