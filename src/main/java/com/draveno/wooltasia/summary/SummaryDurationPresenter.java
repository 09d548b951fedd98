/*
 * Builds a summary detail that shows a project's total working time. build asks TimeEstimator for
 * the duration on the io scheduler and formats it as text, falling back to string resource 118 on
 * error. The text is then wrapped in a SummaryDurationDetail and emitted as a one-item Flowable.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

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

public class SummaryDurationPresenter extends SummaryDetail2{

	public SummaryDurationPresenter(AppContext context, Project project) {
		super(context, project);
	}

	private void emitSummary(SingleEmitter emitter) {
		emitter.onSuccess(wtContext.getService(TimeEstimator.class)
			.getTotalDuration(project));
	}

	private SingleSource<Duration> fetchSummary(){
		return Single.create(this::emitSummary);
	}

	/**
	 * A zero duration and an empty formatter result both fall back to string resource 118, so this
	 * step does not return blank text.
	 */
	private String formatDuration(Duration duration) {
		if(duration.getMillis() == 0L){
			return wtContext.getStringArg(118);
		}
		String durationResult = PeriodFormats.createFormatter().print(duration.toPeriod());
		return durationResult.isEmpty() ?
			wtContext.getStringArg(118) :
			durationResult;
	}

	private SingleSource<String> handleError(Throwable throwable) {
		// An IllegalStateException is not logged while any other error is, and both cases still
		// resolve to string 118.
		if(!(throwable instanceof IllegalStateException)){
			AppLogger.logThrowable(throwable);
		}
		return Single.just(wtContext.getStringArg(118));
	}

	private Publisher createDetail(String durationResult) {
		return Flowable.just(new SummaryDurationDetail(wtContext, project, durationResult));
	}

	@Override
	protected Flowable build() {
		// defer runs fetchSummary only on subscription, so the estimate is computed on the io
		// thread that subscribeOn selects.
		return Single.defer(this::fetchSummary)
			.map(this::formatDuration)
			.onErrorResumeNext(this::handleError)
			.subscribeOn(Schedulers.io())
			.flatMapPublisher(this::createDetail);
	}
}
