/*
 * Base for view models that each describe one Sample within the app context. It keeps the sample
 * and hands content and identity comparison to ViewModelDiff.
 */
package com.draveno.wooltasia.samples;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.ViewModelDiff;

public abstract class SampleDetail extends ContextAware
		implements ViewModel<String> {

	protected final Sample sample;

	public SampleDetail(AppContext wtContext, Sample sample) {
		super(wtContext);
		this.sample = sample;
	}

	public Sample getSample() {
		return sample;
	}

	@Override
	public boolean hasSameContents(ViewModel other) {
		return ViewModelDiff.hasSameContents(this, other);
	}

	@Override
	public boolean hasSameModelId(ViewModel other) {
		return ViewModelDiff.hasSameModelId(this, other);
	}

	@Override
	public String getModelId() {
		// The id is the runtime class name, so two details of the same subclass report the same id
		// even when they wrap different samples.
		return this.getClass().getName();
	}
}
