/*
 * Service contract for summary screens: it checks whether a project is locked, loads summary and
 * detail streams, and refreshes from a stream of new states.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.info.JsonInfo;

import io.reactivex.Flowable;

public interface SummaryController extends ResultListener {

	boolean isProjectLocked(final Project project);
	Flowable refreshSummary(Flowable observeNewStates);
	Flowable<JsonInfo> loadProjectSummary(Project p);
	Flowable loadProjectDetail(Project p);
}
