/*
 * Base for one editable property of a sample, typed by the value it edits. Subclasses supply the
 * label, the raw value, the input type and how to apply a value. edit shows the dialog, applies
 * the result and persists the sample through SampleStore.
 */
package com.draveno.wooltasia.samples;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Sample;

import app.screen.ScreenView;
import app.screen.UiService;

import io.reactivex.Maybe;
import io.reactivex.Single;

public abstract class SamplePropertyDetail<DetailValueType>
		extends SampleDetail {

	protected static final String MISSING = "-";

	public SamplePropertyDetail(AppContext wtContext, Sample sample) {
		super(wtContext, sample);
	}

	public abstract String getValue();

	/**
	 * Returns true once the dialog yields a value, onSetValue accepts it and the sample is saved,
	 * and false when the dialog ends with no value. A NumberFormatException thrown by onSetValue,
	 * or a failed save, becomes an error of the returned Single.
	 */
	public Single edit(ScreenView activity) {
		return ((UiService) wtContext.getService(UiService.class))
				.showDataAsync(activity, getInputType(), getLabel(),
						getRawValue())
				.flatMap(value -> {
					try {
						// This is an unchecked cast: the dialog was asked for getInputType(), so
						// its value is expected to have that type.
						this.onSetValue((DetailValueType) value);
						return Maybe.just(value);
					} catch (NumberFormatException e) {
						return Maybe.error(e);
					}
				})
				.flatMap(value -> ((SampleStore) wtContext
						.getService(SampleStore.class))
						.saveSample(sample)
						.flatMapMaybe(saved -> Maybe.just(Boolean.TRUE)))
				.switchIfEmpty(Single.just(Boolean.FALSE));
	}

	public abstract boolean isEditable();

	public abstract String getLabel();

	public abstract DetailValueType getRawValue();

	public abstract void onSetValue(DetailValueType value);

	public abstract Class<DetailValueType> getInputType();

	public AppContext getWTContext() {
		return wtContext;
	}
}
