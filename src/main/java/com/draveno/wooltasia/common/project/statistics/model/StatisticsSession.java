/*
 * Serializable session spanning a start and an end value, with its own list of section records and
 * a numeric id that starts at 0. Duration is computed on demand from the two bounds.
 */
package com.draveno.wooltasia.common.project.statistics.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatisticsSession implements Serializable {

	private long id;
	
	private List<StatisticsSectionRecord> sections;

	private long start;
	
	private long end;
	
	public StatisticsSession() {
		id = 0L;
		sections = new ArrayList<>();
	}

	/**
	 * Derived, not stored: start 100 and end 250 give 150. An end that was never set stays 0, so
	 * start 100 gives -100.
	 */
	public long getDuration() {
		return end-start;
	}
	
	public long getEnd() {
		return end;
	}
	
	public long getId() {
		return id;
	}
	
	public List<StatisticsSectionRecord> getSections() {
		return sections;
	}

	public long getStart() {
		return start;
	}
	
	public void setEnd(long end) {
		this.end = end;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Keeps the passed list reference itself rather than a copy, so later changes to that list
	 * show up here.
	 */
	public void setSections(List<StatisticsSectionRecord> sectionRecords) {
		this.sections = sectionRecords;
	}

	public void setStart(long start) {
		this.start = start;
	}

}
