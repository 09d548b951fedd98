package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectStatisticsService;

import app.log.AppLogger;
import app.screen.ScreenView;
import app.screen.UiService;
import app.statistics.TimeEstimator;

import g6.z_2;

import util.MainThreadScheduler;

import p6.a_2;

/**
 * Tapping this row runs the project's statistics call and then shows a toast.
 */
public class SummaryCopyStatisticsJsonDetail extends SummaryPropertyDetail {


    public SummaryCopyStatisticsJsonDetail(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    /**
     * Errors from the background call are mapped to true, so the chain always reaches the toast
     * step.
     */
    @NonNull
    @Override
    public z_2 getClickAction(ScreenView root) {
        // runs in the background; failures still end as success, a missing duration is not logged
        return z_2.f(
                () -> z_2.e(
                        emitter -> {
                            TimeEstimator statistics = wtContext.getService(TimeEstimator.class);
                            statistics.openStatistics(project.getId());
                            emitter.onSuccess(true);
                        }
                )
        )
                .E(a_2.c())
                .z(throwable -> {
                    // Every throwable except NoDurationAvailableException is logged. Either way
                    // the error is replaced by true.
                    if (throwable instanceof ProjectStatisticsService.NoDurationAvailableException == false) {
                        AppLogger.logThrowable((Throwable) throwable);
                    }
                    return z_2.v(true);
                })
                .u()
                .z(MainThreadScheduler.main())
                .h(z_2.v(true))
                .l(result -> {
                    UiService ui = wtContext.getService(UiService.class);
                    ui.showToastText("copy success");
                });
    }

    /**
     * The label and value are fixed strings, not looked up through wtContext like the other rows.
     */
    @Override
    public String getPropertyLabel() {
        return "Copy statistics file";
    }

    @Override
    public String getPropertyValue() {
        return "Tap to copy";
    }

    @Override
    public boolean isSameInSummary(@NonNull SummaryDetail other) {
        // Matches no detail, not even another instance of this class, so each rebuild treats this
        // row as a new item.
        return false;
    }


}
