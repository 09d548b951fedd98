/*
 * Builds a one-item stream with the estimated time left for the project. The estimate is computed
 * on the IO scheduler, turned into display text and wrapped in a SummaryCompletionTimeEstimation.
 * A zero duration, a duration that prints as empty, or a failure while estimating or formatting
 * all become the "unknown" text, so these cases still end in one estimation item and not in an
 * error.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.project.ProjectStatisticsService;

import app.log.AppLogger;
import app.statistics.PeriodFormats;
import app.statistics.TimeEstimator;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import org.reactivestreams.Publisher;

import org.joda.time.Duration;

import io.reactivex.schedulers.Schedulers;

public class SummaryCompletionTimeDetail extends SummaryDetail2 {
    public SummaryCompletionTimeDetail(AppContext context, Project project) {
        super(context, project);
    }

    @Override
    protected Flowable build() {
        // defer waits until subscription to run the estimate, and subscribeOn moves that work onto
        // the IO scheduler. onErrorResumeNext sits before flatMapPublisher, so it covers
        // estimating and formatting but not the creation of the estimation item.
        return Single.defer(this::durationSource)
                .subscribeOn(Schedulers.io())
                .map(this::formatDuration)
                .onErrorResumeNext(this::fallbackOnError)
                .flatMapPublisher(this::createEstimation);
    }

    private SingleSource<Duration> durationSource() {
        return Single.create(this::fetchDuration);
    }

    private void fetchDuration(SingleEmitter emitter) {
        // This runs on the IO thread chosen in build. An exception thrown here is routed to the
        // error path and becomes the unknown text.
        emitter.onSuccess(wtContext.getService(TimeEstimator.class).estimateRemaining(project));
    }

    private String formatDuration(Duration duration) {
        // A zero duration is shown as unknown and is never passed to the formatter.
        if (duration.getMillis() == 0) {
            return wtContext.getString(R.string.unknown);
        } else {
            String formatted = PeriodFormats
                    .createFormatter()
                    .print(duration.toPeriod());

            // A non-zero duration can still print as empty text, and that case is also shown as
            // unknown.
            if (formatted.isEmpty()) {
                return wtContext.getString(R.string.unknown);
            } else {
                return wtContext.getString(R.string.wt_completion_eta_format, formatted);
            }
        }
    }

    private SingleSource<String> fallbackOnError(Throwable e) {
        // The no-duration exception is an expected outcome, so only other errors are logged. Every
        // error, logged or not, resumes with the unknown text.
        if (!(e instanceof ProjectStatisticsService.NoDurationAvailableException)) {
            AppLogger.logThrowable(e);
        }

        return Single.just(wtContext.getString(R.string.unknown));
    }

    private Publisher createEstimation(String s) {
        return Flowable.just(new SummaryCompletionTimeEstimation(wtContext, project, s));
    }
}
