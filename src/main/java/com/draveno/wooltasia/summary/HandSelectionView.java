/*
 * Commands the handedness presenter uses to draw each hand: image state, tint index, info text and
 * scale animation.
 */
package com.draveno.wooltasia.summary;

import app.screen.ScreenView;

public interface HandSelectionView extends ScreenView {
	void animateLeftHand(float from, float to, boolean fill);
	void setLeftHandColor(int i);
	void setLeftHandImage(boolean fill);
	void setLeftInfoVisible(boolean visible);
	void setRightHandColor(int i);
	void setRightHandImage(boolean fill);
	void setRightInfoVisible(boolean visible);
	void animateRightHand(float from, float to, boolean fill);
}
