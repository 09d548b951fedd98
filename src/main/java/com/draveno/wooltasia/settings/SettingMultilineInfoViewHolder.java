/*
 * Row holder for a multiline info setting, with the same label/value shape as the single-line info
 * row but driven by MultilineInfoBinding, which createBinding builds around this holder.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import binding.SettingBinder;

public class SettingMultilineInfoViewHolder extends WooltasiaViewHolder implements MultilineInfoSetting {
	@BindView(R.id.label) TextView label;
	@BindView(R.id.value) TextView value;


	public SettingMultilineInfoViewHolder(View view) {
		super(view);
	}

	@Override
	public SettingBinder<?, ?> createBinding(AppContext services) {
		// Each call builds a new binding tied to this holder.
		return new MultilineInfoBinding(services, this);
	}

	@Override
	public void setValue(String value) {
		this.value.setText(value);
	}

	@Override
	public void setLabel(String label) {
		this.label.setText(label);
	}
}
