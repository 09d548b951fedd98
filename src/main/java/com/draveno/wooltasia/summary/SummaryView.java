/*
 * View contract for showing the available board sizes and turning a loading state on or off.
 */
package com.draveno.wooltasia.summary;

import app.beads.PlateSize;
import app.screen.ScreenView;

import java.util.List;

public interface SummaryView extends ScreenView {
	void setBoardSizes(List<PlateSize> boardSizes);

	void setLoading(boolean z);
}
