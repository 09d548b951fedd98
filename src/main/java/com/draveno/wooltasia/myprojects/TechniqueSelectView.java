/*
 * Actions the selection screen sends to its presenter: a chosen valtanex, a chosen technique, and
 * opening the summary.
 */
package com.draveno.wooltasia.myprojects;

import com.draveno.wooltasia.common.project.model.Valtanex;

import app.screen.BaseView;

import options.GridOptionsProvider;

/**
 * Technique selection.
 */

public interface TechniqueSelectView extends BaseView {

    void openSummary();

    void selectTechnique(GridOptionsProvider optionsProvider);

    void onValtanexSelected(Valtanex valtanex);
}
