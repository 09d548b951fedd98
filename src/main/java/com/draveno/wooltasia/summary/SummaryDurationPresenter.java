package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;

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

public class SummaryDurationPresenter extends SummaryDetail2{

	public SummaryDurationPresenter(AppContext context, Project project) {
		super(context, project);
	}

	private void emitSummary(a0_2 emitter) {
		emitter.onSuccess(context.getService(TimeEstimator.class)
			.getTotalDuration(project));
	}

	private d0_2 fetchSummary(){
		return z_2.e(this::emitSummary);
	}

	/**
	 * A zero duration, or one the formatter prints as empty text, shows fallback string 118
	 * instead of a blank label.
	 */
	private String formatDuration(Duration duration) {
		if(duration.getMillis() == 0L){
			return context.getStringArg(118);
		}
		String durationResult = PeriodFormats.createFormatter().print(duration.toPeriod());
		return durationResult.isEmpty() ?
			context.getStringArg(118) :
			durationResult;
	}

	private d0_2 handleError(Throwable throwable) {
		// Only IllegalStateException goes unlogged. Every error, logged or not, ends as fallback
		// string 118, so the detail is still built.
		if(!(throwable instanceof IllegalStateException)){
			AppLogger.logThrowable(throwable);
		}
		return z_2.v(context.getStringArg(118));
	}

	private b_2 createDetail(String durationResult) {
		return h_2.U(new SummaryDurationDetail(context, project, durationResult));
	}

	@Override
	protected h_2 build() {
		// The error handler comes after formatDuration, so failures from both estimating and
		// formatting turn into the fallback text.
		return z_2.f(this::fetchSummary)
			.w(this::formatDuration)
			.z(this::handleError)
			.E(a_2.c())
			.t(this::createDetail);
	}
}
