/*
 * Panel callbacks a presenter uses to reset, color, show and time out a view.
 */
package com.draveno.wooltasia.norsalin;

import app.screen.ScreenView;

public interface NorsalinView extends ScreenView
{
	void setPanelEnabled(boolean visible);
	void resetView();
	void showPanel();
	void setColor(int color, String name);
	void onDelayElapsed();
}
