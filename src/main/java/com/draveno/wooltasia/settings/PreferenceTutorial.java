/*
 * Switch row stored under "tutorial", on by default, whose changes drive tutorial progress.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.tutorial.TutorialService;

public class PreferenceTutorial extends PreferenceSettingSwitch {

    public PreferenceTutorial(AppContext wtContext) {
        super(wtContext);
    }

    /**
     * Turning the switch on marks the steps as not completed, and turning it off marks them all
     * completed. putValueSilent skips this.
     */
    @Override
    protected void onCheckChanged(boolean isChecked) {
        ((TutorialService) wtContext.getService(TutorialService.class)).setAllStepsCompleted(!isChecked);
    }

    @Override
    protected final String getPreferenceKey() {
        return "tutorial";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(254);
    }

    @Override
    public String getModelId() {
        return "tutorial";
    }
}
