package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.info.InfoType;
import com.draveno.wooltasia.info.JsonInfo;

import app.log.AppLogger;

import g6.h_2;

import observable.b_2;

public class SummaryWebInfoProvider extends SummaryDetail2 {
    public SummaryWebInfoProvider(AppContext context, Project project) {
        super(context, project);
    }

    @Override
    protected h_2 build() {
        return wtContext
                .getService(SummaryController.class)
                .loadProjectSummary(project)
                .D(SummaryWebInfoProvider::isWebView)
                .W(this::createDetail)
                .e(SummaryDetail.class)
                .f0(SummaryWebInfoProvider::logErrorAndEmpty);
    }

    /**
     * Only infos of type WEB_VIEW become summary details. Any other type is skipped.
     */
    private static boolean isWebView(JsonInfo info) {
        return info.getInfoType() == InfoType.WEB_VIEW;
    }

    /**
     * Any Throwable is logged with this class as its source before the replacement value is
     * returned.
     */
    private static b_2 logErrorAndEmpty(Throwable e) {
        AppLogger.logThrowableFor(SummaryWebInfoProvider.class, e);
        return h_2.C();
    }

    private SummaryWebInfoDetail createDetail(JsonInfo info) {
        return new SummaryWebInfoDetail(wtContext, project, info);
    }
}
