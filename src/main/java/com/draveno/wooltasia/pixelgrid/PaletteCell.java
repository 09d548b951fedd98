/*
 * Pairs one PaletteIndex with the AppContext so its visibility is read live. isVisible looks up
 * the GridSettingsModel service on every call and asks whether this index's color id is shown.
 */
package com.draveno.wooltasia.pixelgrid;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.PaletteIndex;

class PaletteCell {
	private AppContext context;
	private PaletteIndex paletteIndex;

	PaletteCell(AppContext context, PaletteIndex paletteIndex) {
		this.context = context;
		this.paletteIndex = paletteIndex;
	}

	public PaletteIndex getPaletteIndex() {
		return paletteIndex;
	}

	public boolean isVisible() {
		return ((GridSettingsModel)context.getService(GridSettingsModel.class)).hasFeature(paletteIndex.getColorId());
	}
}
