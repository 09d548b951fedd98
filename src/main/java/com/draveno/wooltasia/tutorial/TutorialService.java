/*
 * Records which tutorial steps a user has completed and exposes the text for each step. Each step
 * in the nested enum carries a preference key and two string resource ids. getContent and
 * getDismiss resolve those ids through an AppContext.
 */
package com.draveno.wooltasia.tutorial;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ResultListener;

public interface TutorialService extends ResultListener {
    void setAllStepsCompleted(boolean completed);

    boolean isStepCompleted(TutorialService.TutorialStep step);

    void completeStep(TutorialService.TutorialStep step);

    /**
     * START_PROJECT passes 0 for both resource ids, unlike the other steps.
     */
    enum TutorialStep {
        CHOOSE_IMAGE("tutorial.step.choose_image", 277, 286),
        SETUP_FORMAT("tutorial.step.setup_format", 278, 287),
        LOCK_SCALE("tutorial.step.lock_scale", 280, 287),
        LOCK_ROTATION("tutorial.step.lock_rotation", 281, 287),
        CHANGE_FORMAT("tutorial.step.change_format", 279, 287),
        SETUP_SAMPLE("tutorial.step.setup_sample", 282, 286),
        SETUP_COLORS("tutorial.step.setup_colors", 283, 287),
        FINISH_SETUP("tutorial.step.finish_setup", 284, 286),
        START_PROJECT("tutorial.step.start_project", 0, 0);

        String preferenceKey;
        int contentResId;
        int dismissResId;

        /**
         * The second argument is stored as contentResId, which getContent reads, and the third as
         * dismissResId, which getDismiss reads.
         */
        TutorialStep(String preferenceKey, int textResId, int secondsResId) {
            this.preferenceKey = preferenceKey;
            this.contentResId = textResId;
            this.dismissResId = secondsResId;
        }

        public String getContent(AppContext appContext) {
            return appContext.getString(this.contentResId);
        }

        public String getDismiss(AppContext appContext) {
            return appContext.getString(this.dismissResId);
        }
    }
}
