/*
 * Callback through which a board list reports the plate size the user tapped.
 */
package com.draveno.wooltasia.summary;

import app.beads.PlateSize;

public interface BoardSelectionListener {
	void onBoardSelected(PlateSize selectedSize);
}
