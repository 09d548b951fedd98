/*
 * Lists the calls the projects presenter makes on its screen: messages, list and banner state, FAB
 * control, the overlay, and the factories that create the menu and project-list presenters bound
 * to this view.
 */
package com.draveno.wooltasia.myprojects;

import app.menu.MenuUpdater;
import app.screen.ScreenView;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import java.util.List;

public interface MyProjectsView extends ScreenView {
    void setSubtitle(String text);

    void showSnackbar(String message, String actionText);

    /**
     * Opens the overlay for the project and returns the view that now shows it.
     */
    MyProjectsView2 openProject(Project item);

    void setInfoBanners(List tiles);

    void setProgressVisible(boolean visible);

    void hideEmptyState();

    MenuUpdater createMenuPresenter();

    void setFabEnabled(boolean isEnabled);

    void setErrorVisible(boolean b);

    void setNavTint(boolean isTeacher);

    void showErrorSnackbar(String message);

    void showActionSnackbar(String message, String action);

    void hideFab();

    void setHeaderText(String text);

    void pickImage();

    void showEmptyState();

    /**
     * Creates the presenter that fills the project list; the activity passes it the list view and
     * itself.
     */
    ProjectSubscriptionController createProjectPresenter(AppContext core);

    void showFabAgain();

    void dismissOverlay();

    void setLoading(boolean visible);
}
