/*
 * Supplies rows for a RecyclerView license list: each row is inflated from the license item layout
 * and wrapped in a LicenseViewHolder, while the number of rows comes from the size of the items
 * list.
 */
package com.draveno.wooltasia.legal.licenses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.PrimaryResourceIds;

import java.util.ArrayList;
import java.util.List;

public class LicenseAdapter extends RecyclerView.Adapter {

	/**
	 * The RecyclerView asks for exactly as many rows as this list holds, so an empty list shows
	 * nothing.
	 */
	private final List items = new ArrayList();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		// Passing false leaves attaching the row to the RecyclerView, which uses the parent here
		// only for layout parameters.
		View rowView = inflater.inflate(PrimaryResourceIds.licenseItemLayout, viewGroup, false);

		LicenseViewHolder lvh = new LicenseViewHolder(rowView);
		return lvh;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {

	}

}
