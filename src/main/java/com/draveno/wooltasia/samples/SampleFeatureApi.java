/*
 * Marker interface for the samples feature that adds nothing to EntityManager.
 */
package com.draveno.wooltasia.samples;

import com.draveno.wooltasia.common.context.EntityManager;

public interface SampleFeatureApi extends EntityManager {
}
