/*
 * Summary row labelled "Copy statistics file" whose tap runs the TimeEstimator's openStatistics
 * for this project on the io scheduler, then shows a toast on the main thread.
 */
package com.draveno.wooltasia.summary;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectStatisticsService;

import app.log.AppLogger;
import app.screen.ScreenView;
import app.screen.UiService;
import app.statistics.TimeEstimator;

import io.reactivex.Single;

import util.MainThreadScheduler;

import io.reactivex.schedulers.Schedulers;

public class SummaryCopyStatisticsJsonDetail extends SummaryPropertyDetail {


    public SummaryCopyStatisticsJsonDetail(AppContext wtContext, Project project) {
        super(wtContext, project);
    }

    @NonNull
    @Override
    public Single getClickAction(ScreenView root) {
        // runs in the background; failures still end as success, a missing duration is not logged
        return Single.defer(
                () -> Single.create(
                        emitter -> {
                            TimeEstimator statistics = wtContext.getService(TimeEstimator.class);
                            statistics.openStatistics(project.getId());
                            emitter.onSuccess(true);
                        }
                )
        )
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof ProjectStatisticsService.NoDurationAvailableException == false) {
                        AppLogger.logThrowable((Throwable) throwable);
                    }
                    return Single.just(true);
                })
                .ignoreElement()
                .observeOn(MainThreadScheduler.main())
                .andThen(Single.just(true))
                .doOnSuccess(result -> {
                    UiService ui = wtContext.getService(UiService.class);
                    ui.showToastText("copy success");
                });
    }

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
        // Returning false makes the inherited hasSameModelId and hasSameContents report a mismatch
        // even against another instance of this row.
        return false;
    }


}
