/*
 * Builds one tutorial step as a MaterialShowcaseView around a target view and returns a handle
 * used to style and show it. If the TutorialService reports the step as completed, the handle
 * holds no builder, so every call on it does nothing. Otherwise the app context flag is set to
 * false while the showcase is being built. It returns to true when the showcase appears, and again
 * when it is dismissed, after the step is marked complete and the optional callback has run.
 */
package com.draveno.wooltasia.android;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import action.ThrowingAction;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.tutorial.TutorialService;

import app.resources.ColorIds;
import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.shape.Shape;

public abstract class ShowcaseHelper {
    public static ShowcaseHandle showStep(Activity activity, AppContext appContext, TutorialService.TutorialStep step, View view) {
        // Same as showStepWithCallback with no completion action.
        return showStepWithCallback(activity, appContext, step, view, null);
    }

    public static ShowcaseHandle showStepWithCallback(
            Activity activity, AppContext appContext, TutorialService.TutorialStep step, View view, ThrowingAction onComplete) {
        // Completion is checked when the handle is built, not when show is called.
        TutorialService tutorialService = (TutorialService)appContext.getService(TutorialService.class);
        if (tutorialService.isStepCompleted(step)) {
            return new ShowcaseHandle(null);
        }

        // Set before the builder exists; it stays false until the listener fires, so a handle that
        // is never shown leaves the flag false.
        appContext.setFlag(false);
        MaterialShowcaseView.Builder showcaseBuilder = new MaterialShowcaseView.Builder(activity)
                .setTarget(view)
                .setMaskColour(ContextCompat.getColor(activity, ColorIds.showcaseColor))
                .setDismissTextColor(ContextCompat.getColor(activity, ColorIds.showcaseAccentColor))
                .setDismissText(step.getDismiss(appContext))
                .setContentText(step.getContent(appContext))
                .setDismissOnTouch(true).setTargetTouchable(true)
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                        appContext.setFlag(true);
                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                        // The step is recorded as complete before the flag is restored and the
                        // callback runs, so the next showStep for it returns an empty handle.
                        tutorialService.completeStep(step);
                        appContext.setFlag(true);
                        if (onComplete != null) {
                            try {
                                onComplete.run();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        return new ShowcaseHandle(showcaseBuilder);
    }

    /**
     * Chainable wrapper whose methods all do nothing when the step was already completed.
     */
    public static class ShowcaseHandle {
        private MaterialShowcaseView.Builder showcase;

        private ShowcaseHandle(MaterialShowcaseView.Builder showcaseBuilder) {
            this.showcase = showcaseBuilder;
        }

        public ShowcaseHandle setIndicator(Shape listener) {
            if (this.showcase == null) {
                return this;
            }
            this.showcase.setShape(listener);
            return this;
        }

        /**
         * The value is passed to setShapePadding unchanged.
         */
        public ShowcaseHandle setPadding(int millis) {
            if (this.showcase == null) {
                return this;
            }
            this.showcase.setShapePadding(millis);
            return this;
        }

        public void show() {
            if (this.showcase == null) {
                return;
            }
            this.showcase.show();
        }
    }
}
