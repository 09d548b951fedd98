/*
 * Info row showing the version name from VersionInfo, read when getValue is called and emitted as
 * one item. Its label override returns the same resource as the inherited default.
 */
package com.draveno.wooltasia.settings;

import base.VersionInfo;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Flowable;

public class PreferenceInfoVersion extends PreferenceInfo {

    PreferenceInfoVersion(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public String getModelId() {
        return "info_version";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(104);
    }

    @Override
    public Flowable getValue() {
        return Flowable.just(VersionInfo.getVersionName());
    }
}
