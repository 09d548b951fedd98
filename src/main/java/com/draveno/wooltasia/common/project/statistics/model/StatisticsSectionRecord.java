package com.draveno.wooltasia.common.project.statistics.model;

/**
 * One recorded section: how many pixels of one color were worked between start and end.
 */
public class StatisticsSectionRecord implements StatisticsSection {

	private short count;
	
	private byte colorIndex;
	
	private long start;
	
	private long end;
	
	public short getCount() {
		return count;
	}
	
	public byte getColorIndex() {
		return colorIndex;
	}
	
	/**
	 * End minus start, as StatisticsSession computes its own.
	 */
	public long getDuration() {
		return end-start;
	}
	
	public long getEnd() {
		return end;
	}
	
	public long getStart() {
		return start;
	}
	
	public void setColorIndex(byte colorIndex) {
		this.colorIndex = colorIndex;
	}
	
	public void setCount(short count) {
		this.count = count;
	}
	
	public void setEnd(long end) {
		this.end = end;
	}
	
	public void setStart(long start) {
		this.start = start;
	}
	
}
