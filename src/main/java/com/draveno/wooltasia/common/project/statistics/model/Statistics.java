/*
 * Holds a serializable statistics record for one UUID: an ordered list of sessions, a fixed
 * version number and an optional planned completion time. getSessions returns the list itself, so
 * sessions added through it become part of this record, and getLastSession reads that list's tail.
 */
package com.draveno.wooltasia.common.project.statistics.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.Instant;

public class Statistics implements Serializable {

	private UUID id;
	
	private final int version = 1;
	
	private final List<StatisticsSession> sessions = new ArrayList<>();
	
	private Instant plannedCompletionTime = null;
	
	public Statistics(UUID id) {
		this.id = id;
	}
	
	public UUID getId() {
		return id;
	}
	
	/**
	 * Returns null for an empty list instead of throwing; otherwise returns the session at the
	 * highest index.
	 */
	public StatisticsSession getLastSession() {
		if(sessions.isEmpty())
			return null;
		return sessions.get(sessions.size()-1);
	}
	
	public Instant getPlannedCompletionTime() {
		return plannedCompletionTime;
	}
	
	public List<StatisticsSession> getSessions() {
		return sessions;
	}
	
	public int getVersion() {
		return version;
	}

}
