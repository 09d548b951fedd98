/*
 * Wraps one inflated license row view so that LicenseAdapter can hand it to the RecyclerView.
 */
package com.draveno.wooltasia.legal.licenses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LicenseViewHolder extends RecyclerView.ViewHolder {
	public LicenseViewHolder(View itemView) {
		super(itemView);
	}
}
