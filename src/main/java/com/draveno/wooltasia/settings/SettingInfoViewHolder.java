/*
 * Row holder for an info setting: createBinding builds an InfoBinding that fills the label and
 * value TextViews through setLabel and setValue.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import binding.SettingBinder;

public class SettingInfoViewHolder extends WooltasiaViewHolder implements InfoSetting {
	@BindView(R.id.label) TextView label;
	@BindView(R.id.value) TextView value;


	public SettingInfoViewHolder(View view) {
		super(view);
	}

	@Override
	public SettingBinder<?, ?> createBinding(AppContext services) {
		return new InfoBinding(services, this);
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
