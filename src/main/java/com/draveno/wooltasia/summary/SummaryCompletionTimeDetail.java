package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectStatisticsService;

import app.log.AppLogger;
import app.statistics.PeriodFormats;
import app.statistics.TimeEstimator;

import g6.a0_2;
import g6.d0_2;
import g6.h_2;
import g6.z_2;

import observable.b_2;

import org.joda.time.Duration;

import p6.a_2;

public class SummaryCompletionTimeDetail extends SummaryDetail2 {
    public SummaryCompletionTimeDetail(AppContext context, Project project) {
        super(context, project);
    }

    @Override
    protected h_2 build() {
        return z_2.f(this::durationSource)
                .E(a_2.c())
                .w(this::formatDuration)
                .z(this::fallbackOnError)
                .t(this::createEstimation);
    }

    private d0_2 durationSource() {
        return z_2.e(this::fetchDuration);
    }

    /**
     * The estimate is computed when the source is subscribed to, not when the detail is built.
     */
    private void fetchDuration(a0_2 emitter) {
        emitter.onSuccess(wtContext.getService(TimeEstimator.class).estimateRemaining(project));
    }

    private String formatDuration(Duration duration) {
        // A zero estimate is shown as unknown rather than being formatted.
        if (duration.getMillis() == 0) {
            return wtContext.getString(R.string.unknown);
        } else {
            String formatted = PeriodFormats
                    .createFormatter()
                    .print(duration.toPeriod());

            // The formatter can print nothing for a non-zero period. That case is also shown as
            // unknown.
            if (formatted.isEmpty()) {
                return wtContext.getString(R.string.unknown);
            } else {
                return wtContext.getString(R.string.wt_completion_eta_format, formatted);
            }
        }
    }

    private d0_2 fallbackOnError(Throwable e) {
        // A missing duration is expected, so it is not logged. Every error, logged or not, still
        // falls back to the unknown text, so the estimate row is always built.
        if (!(e instanceof ProjectStatisticsService.NoDurationAvailableException)) {
            AppLogger.logThrowable(e);
        }

        return z_2.v(wtContext.getString(R.string.unknown));
    }

    private b_2 createEstimation(String s) {
        return h_2.U(new SummaryCompletionTimeEstimation(wtContext, project, s));
    }
}
