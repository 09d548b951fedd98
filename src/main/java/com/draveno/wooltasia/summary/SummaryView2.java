/*
 * Project-scoped summary screen contract. It creates its SummaryPanel presenter, shows progress,
 * timer, panel, loading and sync state, and enables actions. It also supplies summary data as a
 * Maybe, an image util and a progress consumer, and can be dismissed or refreshed.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.project.SyncState;
import com.draveno.wooltasia.logic.bitmap.CoreImageUtil;

import app.screen.ProjectScoped;

import io.reactivex.Maybe;

import io.reactivex.functions.Consumer;

public interface SummaryView2 extends ProjectScoped {

	SummaryPanel createSummaryPresenter(AppContext appContext);
	void setProgress(Float projectCompletion);
	void setTimerVisible(boolean practiceOnlyProject);
	void setActionsEnabled(boolean b);
	void setPanelVisible(boolean b);
	void dismiss();
	void refresh();

	Maybe getSummaryData();
	void setLoading(boolean b);

	CoreImageUtil getImageUtil();
	boolean isSyncing();

	Consumer getProgressSource();

	void setSyncState(SyncState syncState);
}
