/*
 * A banner tile built on BaseInfoTile that is also a ViewModel and reads its url from the data
 * map. Its model id and both comparisons are delegated to ViewModelDiff.
 */
package com.draveno.wooltasia.info;

import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.ViewModelDiff;

public class WebInfoBanner extends BaseInfoTile implements ViewModel {

    private final String url;

    WebInfoBanner(JsonInfo info) {
        super(info);
        // String.valueOf turns a missing "url" key into the text "null", not a null reference.
        url = String.valueOf(info.get("url"));
    }

    @Override
    public Object getModelId() {
        return ViewModelDiff.requireModelId(this);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean hasSameContents(ViewModel model) {
        return ViewModelDiff.hasSameContents(this, model);
    }

    @Override
    public boolean hasSameModelId(ViewModel model) {
        return ViewModelDiff.hasSameModelId(this, model);
    }
}
