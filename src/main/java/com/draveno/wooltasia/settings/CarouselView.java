/*
 * View contract a carousel row implements: label, title, subtitle and subtitle visibility setters
 * called by CarouselPresenter.
 */
package com.draveno.wooltasia.settings;

import app.screen.LoadingView;

public interface CarouselView extends LoadingView {
    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setSubtitleVisible(boolean visible);

    void setLabel(String label);
}
