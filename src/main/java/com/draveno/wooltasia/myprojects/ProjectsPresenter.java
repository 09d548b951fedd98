/*
 * Operations the projects screen offers; loadProjectScreen returns a Completable that opens a
 * project's next screen only once subscribed.
 */
package com.draveno.wooltasia.myprojects;

import com.draveno.wooltasia.common.project.model.ProjectViewModel;

import app.screen.BaseView;

import io.reactivex.Completable;

/**
 * Projects screen presenter.
 */

public interface ProjectsPresenter extends BaseView {

    void subscribeSettings();

    void showAddButton();

    void showMenu();

    Completable loadProjectScreen(ProjectViewModel vm);

    void clearTechniqueSelection();
}
