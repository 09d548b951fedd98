/*
 * Base for summary parts that expand into several detail entries; subclasses keep the given
 * context and project and emit their entries from build.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

import io.reactivex.Flowable;

public abstract class SummaryDetail2 {
    Project project;
    protected AppContext wtContext;

    public SummaryDetail2(AppContext context, Project project) {
        this.wtContext = context;
        this.project = project;
    }

    protected abstract Flowable build();

}
