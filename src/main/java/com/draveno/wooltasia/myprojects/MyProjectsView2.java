/*
 * Screen contract driven by the technique selection presenter: the detail title and text, the next
 * button, the technique grid, the valtanex list, and content versus empty state.
 */
package com.draveno.wooltasia.myprojects;

import app.screen.ViewHost;

import java.util.List;

/**
 * Projects view.
 */

public interface MyProjectsView2 extends ViewHost {

    void setTitle(String headline);

    void setDescription(String description);

    void setNextEnabled(boolean enabled);

    void showTechniques(List techniques);

    void setDetailsVisible(boolean visible);

    void showContent();

    void hideContent();

    void showEmptyState();

    void showHandicrafts(List handicrafts);
}
