/*
 * Lets the banner presenter control its web view: the page URL and the height.
 */
package com.draveno.wooltasia.myprojects;

import app.screen.ViewHost;

public interface WebBannerView extends ViewHost {
    void loadUrl(String url);

    void setHeight(int height);
}
