/*
 * Keeps tutorial progress as one boolean per step in the context's preferences, keyed by the
 * step's preferenceKey. A key that has never been written reads as not completed.
 */
package com.draveno.wooltasia.tutorial;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.settings.PreferenceTutorial;

import prefs.Preferences;

import app.log.ListenerRegistry;

public class TutorialServiceImpl extends ListenerRegistry implements TutorialService {
    public TutorialServiceImpl(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public void setAllStepsCompleted(boolean completed) {
        // A single editor collects a write for every step, so one apply commits them all together.
        Preferences.Editor edit = this.wtContext.getPreferences().edit();

        for (TutorialService.TutorialStep step : TutorialService.TutorialStep.values()) {
            edit.putBoolean(step.preferenceKey, completed);
        }

        edit.apply();
    }

    @Override
    public boolean isStepCompleted(TutorialService.TutorialStep step) {
        return this.wtContext.getPreferences().getBoolean(step.preferenceKey, false);
    }

    @Override
    public void completeStep(TutorialService.TutorialStep step) {
        this.wtContext.getPreferences().edit().putBoolean(step.preferenceKey, true).apply();
        // After the step is marked, the PreferenceTutorial value is set to false through
        // putValueSilent.
        new PreferenceTutorial(this.wtContext).putValueSilent(false);
    }
}
