/*
 * View for a sub-header cell that only adds setting the label text.
 */
package com.draveno.wooltasia.summary;

import app.screen.LoadingView;

public interface SummarySubHeaderView extends LoadingView {
	void setLabel(String label);
}
