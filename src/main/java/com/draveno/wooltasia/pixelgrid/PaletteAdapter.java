/*
 * Feeds a RecyclerView of palette rows from the GridSettingsModel service. The item count and each
 * bound cell come from the model. A tap runs the holder's toggle action and then clears the
 * model's views. The model is looked up once in the constructor, so the AppContext must already
 * hold it when the adapter is built.
 */
package com.draveno.wooltasia.pixelgrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;

public class PaletteAdapter extends RecyclerView.Adapter<PaletteViewHolder> {
	private LayoutInflater inflater;
	private AppContext context;
	private GridSettingsModel model;

	PaletteAdapter(AppContext context) {
		this.context = context;
		this.model = (GridSettingsModel)context.getService(GridSettingsModel.class);
	}

	private void onCellClicked(PaletteViewHolder holder, PaletteCell cell, View view) {
		// blockingAwait runs the toggle on the click thread before continuing. Only after that
		// does clearSelection reset the views; in PixelGridModelImpl this resets every registered
		// ZoomListener.
		holder.createToggleAction(context, cell).blockingAwait();
		model.clearSelection();
	}

	@Override
	public void onBindViewHolder(PaletteViewHolder holder, int position) {
		final PaletteCell cell = model.getGridItem(position);
		holder.bindCell(context, cell);
		holder.itemView.setOnClickListener(view -> onCellClicked(holder, cell, view));
	}

	@Override
	public PaletteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The inflater is created from the first parent's context and reused for every later
		// holder.
		if (inflater == null)
			inflater = LayoutInflater.from(parent.getContext());
		final View view = inflater.inflate(R.layout.palette_item, parent, false);
		return new PaletteViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// In PixelGridModelImpl this is the size of the cached palette, so the list is empty until
		// a project has been loaded.
		return model.getCurrentIndex();
	}
}
