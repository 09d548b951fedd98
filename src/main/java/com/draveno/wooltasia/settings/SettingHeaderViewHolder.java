/*
 * Row holder for a header setting: createBinding hands this holder to a HeaderBinding, which sets
 * the single label through setLabel.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import binding.SettingBinder;

public class SettingHeaderViewHolder extends WooltasiaViewHolder implements HeaderSetting {

	@BindView(R.id.label) TextView label;

	public SettingHeaderViewHolder(View view) {
		super(view);
	}

	@Override
	public SettingBinder<?, ?> createBinding(AppContext services) {
		return new HeaderBinding(services, this);
	}

	@Override
	public void setLabel(String label) {
		this.label.setText(label);
	}
}
