/*
 * Mutable section whose count and duration can be changed after construction.
 */
package com.draveno.wooltasia.common.project.statistics.model;

public class StatisticsSectionFuture implements StatisticsSection {

	private short count;
	
	private long duration;
	
	/**
	 * A new section starts with count 1 and duration 0, so it counts once with no elapsed time.
	 */
	public StatisticsSectionFuture() {
		duration = 0;
		count = 1;
	}
	
	public short getCount() {
		return count;
	}
	
	public long getDuration() {
		return duration;
	}
	
	public void setCount(short count) {
		this.count = count;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
}
