/*
 * Actions the hand selection screen sends to its presenter when a hand is tapped.
 */
package com.draveno.wooltasia.summary;

import app.screen.BaseView;

public interface HandednessController extends BaseView {
	void selectRightHand();
	void selectLeftHand();
}
