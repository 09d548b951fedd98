/*
 * View contract for a web tile: load a URL and set its height.
 */
package com.draveno.wooltasia.myprojects;

import app.screen.LoadingView;

/**
 * Web page view.
 */

public interface WebPageView extends LoadingView {

    void loadUrl(String url);

    void setHeight(int itemHeight);
}
