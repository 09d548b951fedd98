/*
 * Forms the view side of a web info entry: it loads a URL and sets a height.
 */
package com.draveno.wooltasia.summary;

import app.screen.LoadingView;

public interface SummaryWebInfoView extends LoadingView {
    void loadUrl(String url);

    void setHeight(int height);
}
