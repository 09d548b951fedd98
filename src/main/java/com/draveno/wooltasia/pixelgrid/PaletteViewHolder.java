/*
 * Draws one palette row and flips the visibility of that row's color. bindCell sets the eye icon's
 * image, alpha and tint from the cell's current visibility, fills the circle with the repository
 * color and shows the color's name. createToggleAction wraps onCellTapped in a Completable. That
 * method inverts the model's flag for the color, zooms the icon in and rebinds the row so it shows
 * the new state.
 */
package com.draveno.wooltasia.pixelgrid;

import app.binding.CircleItemBinding2;

import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewAnimations;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Color2;
import com.draveno.wooltasia.common.entity.PaletteIndex;

import io.reactivex.Completable;

import color.PaletteRepository;

import app.theme.Tints;

class PaletteViewHolder extends RecyclerView.ViewHolder {
	private final CircleItemBinding2 binding;

	PaletteViewHolder(View view) {
		super(view);
		binding = CircleItemBinding2.bind(view);
	}

	private void onCellTapped(AppContext context, PaletteCell cell) {
		final GridSettingsModel model = (GridSettingsModel)context.getService(GridSettingsModel.class);
		final String colorId = cell.getPaletteIndex().getColorId();
		// hasFeature reads an absent color as hidden in PixelGridModelImpl, so the first tap on
		// such a color stores true.
		model.setPreference(colorId, !model.hasFeature(colorId));
		ViewAnimations.zoomIn(binding.arrowImage);
		bindCell(context, cell);
	}

	void bindCell(AppContext context, PaletteCell cell) {
		// Hidden colors get a quarter-alpha eye icon and visible ones get a fully opaque icon.
		binding.arrowImage.setAlpha(cell.isVisible() ? 1f : 0.25f);
		binding.arrowImage.setImageResource(cell.isVisible() ? R.drawable.ic_visible : R.drawable.ic_hidden);
		int color = (int)context.mapColor(cell.isVisible() ? 9 : 7, Integer.class);
		Tints.tintImage(binding.arrowImage, color);
		PaletteRepository paletteRepo = (PaletteRepository)context.getService(PaletteRepository.class);
		PaletteIndex index = cell.getPaletteIndex();
		Color2 color2 = paletteRepo.fetchProject(index.getColorId());
		// setAlphaComponent forces alpha to 255, so the swatch is opaque whatever alpha the stored
		// color carries.
		binding.circleView.setCircleColor(ColorUtils.setAlphaComponent(color2.colorInt, 255));
		switch (context.getVersion()) {
			case BEADS:
				// Only the BEADS version shows the raw color id. Other versions leave nameText as
				// the layout set it.
				binding.nameText.setText(index.getColorId());
				binding.nameText.setVisibility(View.VISIBLE);
				break;
		}
		binding.valueText.setText(paletteRepo.fetchProject(index.colorId).getName());
	}

	Completable createToggleAction(AppContext context, PaletteCell cell) {
		return Completable.fromRunnable(() -> onCellTapped(context, cell));
	}
}
