package com.draveno.wooltasia.myprojects;

import app.screen.ResultProvider;

/**
 * Starts and stops project subscriptions.
 */

public interface ProjectSubscriptionController extends ResultProvider {

    /**
     * ProjectsPresenterImpl calls start in onCreate and stop in onRestart.
     */
    void start();
    void stop();
}
