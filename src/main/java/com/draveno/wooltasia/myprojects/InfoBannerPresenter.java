/*
 * Binds a WebInfoBanner to its web banner view by setting the banner's height and then loading its
 * URL. The view passed to the constructor is kept as the base class's presenter field and cast
 * back to WebBannerView for each call.
 */
package com.draveno.wooltasia.myprojects;

import com.draveno.wooltasia.common.context.ContextHolder;
import com.draveno.wooltasia.info.WebInfoBanner;

import app.screen.ScreenLifecycle;

public class InfoBannerPresenter extends ScreenLifecycle {
    public InfoBannerPresenter(WebBannerView presenter) {
        super(ContextHolder.getInstance(), presenter);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Height is set before the URL load starts, so the page renders in a view that already has its
     * final size.
     */
    public void bindBanner(WebInfoBanner banner) {
        ((WebBannerView) presenter).setHeight(banner.getHeight());
        ((WebBannerView) presenter).loadUrl(banner.getUrl());
    }
}
