/*
 * Context-bound entity implementing the samples feature interface; it only passes the app context
 * to ContextualEntity.
 */
package com.draveno.wooltasia.samples;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ContextualEntity;

public class SampleFeatureContext extends ContextualEntity
		implements SampleFeatureApi {

	public SampleFeatureContext(AppContext wtContext) {
		super(wtContext);
	}
}
