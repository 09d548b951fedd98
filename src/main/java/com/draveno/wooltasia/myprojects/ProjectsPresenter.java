package com.draveno.wooltasia.myprojects;

import com.draveno.wooltasia.common.project.model.ProjectViewModel;

import app.screen.BaseView;

import streams.ApiSingle;

/**
 * Projects screen presenter.
 */

public interface ProjectsPresenter extends BaseView {

    void subscribeSettings();

    void showAddButton();

    void showMenu();

    /**
     * Opens the technique picker when the project has no technique, otherwise the summary.
     */
    ApiSingle loadProjectScreen(ProjectViewModel vm);

    void clearTechniqueSelection();
}
