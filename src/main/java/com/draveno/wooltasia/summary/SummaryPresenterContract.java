/*
 * Actions the summary view can ask of its presenter: dialogs, export, navigation and handedness
 * options.
 */
package com.draveno.wooltasia.summary;

import app.screen.BaseView;

public interface SummaryPresenterContract extends BaseView {
    void showResetConfirmDialog();

    void openPixelGridScreen();

    void showExportOptions();

    Boolean hasProgress();

    void showCodeConfirmDialog();

    void refreshHandednessOptions();
}
