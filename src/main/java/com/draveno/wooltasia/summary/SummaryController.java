package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;

import g6.h_2;

/**
 * Service contract for loading and refreshing project summaries. It also receives results as a
 * ResultListener.
 */
public interface SummaryController extends ResultListener {

	boolean isProjectLocked(final Project project);
	h_2 refreshSummary(h_2 observeNewStates);
	h_2 loadProjectSummary(Project p);
	h_2 loadProjectDetail(Project p);
}
