/*
 * Info row whose value is a single fixed string literal, emitted once, shown under its own label
 * in place of the inherited one.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Flowable;

public class PreferenceInfoGitRef extends PreferenceInfo {

    PreferenceInfoGitRef(AppContext wtContext) {
        super(wtContext);
    }

    @Override
    public String getModelId() {
        return "info_git_ref";
    }

    @Override
    public String getLabel() {
        return wtContext.getString(251);
    }

    @Override
    public Flowable getValue() {
        return Flowable.just("7d5914c25");
    }
}
