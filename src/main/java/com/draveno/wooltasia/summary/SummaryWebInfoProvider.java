/*
 * Turns the project's summary info records into web entries. It loads the summary through
 * SummaryController, keeps only WEB_VIEW records and wraps each in a SummaryWebInfoDetail. A load
 * error is logged and ends the stream empty, so the summary shows no further web entries instead
 * of failing.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.info.InfoType;
import com.draveno.wooltasia.info.JsonInfo;

import app.log.AppLogger;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

public class SummaryWebInfoProvider extends SummaryDetail2 {
    public SummaryWebInfoProvider(AppContext context, Project project) {
        super(context, project);
    }

    @Override
    protected Flowable build() {
        return wtContext
                .getService(SummaryController.class)
                .loadProjectSummary(project)
                .filter(SummaryWebInfoProvider::isWebView)
                .map(this::createDetail)
                .cast(SummaryDetail.class)
                .onErrorResumeNext(SummaryWebInfoProvider::logErrorAndEmpty);
    }

    private static boolean isWebView(JsonInfo info) {
        return info.getInfoType() == InfoType.WEB_VIEW;
    }

    private static Publisher logErrorAndEmpty(Throwable e) {
        AppLogger.logThrowableFor(SummaryWebInfoProvider.class, e);
        return Flowable.empty();
    }

    private SummaryWebInfoDetail createDetail(JsonInfo info) {
        return new SummaryWebInfoDetail(wtContext, project, info);
    }
}
