/*
 * Holds the label and "new" tag text views of one palette list row, bound once when the holder is
 * created.
 */
package com.draveno.wooltasia.norsalin.pages;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draveno.wooltasia.R;

public class PaletteListViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.label) TextView paletteLabel;
	@BindView(R.id.new_tag) TextView newTag;

	public PaletteListViewHolder(View itemView) {
		super(itemView);

		// Views are looked up here, once per holder.
		ButterKnife.bind(this, itemView);
	}
}
