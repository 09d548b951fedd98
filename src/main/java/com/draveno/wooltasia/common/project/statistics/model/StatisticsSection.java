/*
 * Contract for a statistics section that reports a short count and a long duration.
 */
package com.draveno.wooltasia.common.project.statistics.model;

import java.io.Serializable;

public interface StatisticsSection extends Serializable {

	public short getCount();
	
	public long getDuration();
	
}
