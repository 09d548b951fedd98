/*
 * Drives a web info tile in the list: each value is cast to WebInfoTile, and its URL and height
 * are handed to the WebPageView. The observable from createObservable always emits TRUE, so every
 * tile loads.
 */
package com.draveno.wooltasia.myprojects;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.info.WebInfoTile;

import io.reactivex.Single;

import app.screen.SubscribingPresenter;

public class WebInfoTileAdapter extends SubscribingPresenter {
    public WebInfoTileAdapter(AppContext core, WebPageView view) {
        super(core, view);
    }

    /**
     * isNew is passed to loadTile, which loads the same way either way.
     */
    @Override
    public void refresh(Object value, boolean isNew) {
        WebInfoTile tile = (WebInfoTile) value;
        loadTile(tile, isNew);
    }

    /**
     * The URL load starts before the height is set, the reverse of InfoBannerPresenter's order.
     */
    public void loadTile(WebInfoTile tile, boolean isNew) {
        ((WebPageView) view).loadUrl(tile.getUrl());
        ((WebPageView) view).setHeight(tile.getHeight());
    }

    @Override
    public void release() {
    }

    @Override
    public Single createObservable(Object value) {
        WebInfoTile tile = (WebInfoTile) value;
        return checkTile(tile);
    }

    /**
     * No check is made on the tile; Single.just emits TRUE at once for any input, including null.
     */
    public Single checkTile(WebInfoTile tile) {
        return Single.just(Boolean.TRUE);
    }
}
