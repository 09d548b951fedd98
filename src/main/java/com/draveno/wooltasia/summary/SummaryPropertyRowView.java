/*
 * Setters a summary property row provides so its presenter can fill in the label, the value, the
 * icon and the accessory.
 */
package com.draveno.wooltasia.summary;

import app.screen.LoadingView;

public interface SummaryPropertyRowView extends LoadingView {
	void setIconResource(Integer integer);

	void setAccessoryVisible(boolean z);

	void setValue(String str);

	void setIconVisible(boolean z);

	void setLabel(String str);
}
