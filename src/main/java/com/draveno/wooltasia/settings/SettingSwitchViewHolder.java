/*
 * Row holder for a switch setting: createBinding builds a SwitchBinding that sets the label, the
 * description text and its visibility, and the checked state through this holder.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import binding.SettingBinder;

public class SettingSwitchViewHolder extends WooltasiaViewHolder implements SwitchSetting {
	@BindView(R.id.label) TextView label;
	@BindView(R.id.description) TextView description;
	@BindView(R.id.element) Switch settingSwitch;


	public SettingSwitchViewHolder(View view) {
		super(view);
		// settingSwitch must already be assigned when the super constructor returns, or this line
		// throws NullPointerException; with clicks turned off, the switch itself does not respond
		// to taps.
		settingSwitch.setClickable(false);
	}

	@Override
	public SettingBinder<?, ?> createBinding(AppContext services) {
		return new SwitchBinding(services, this);
	}

	@Override
	public void setChecked(Boolean isChecked, boolean animate) {
		this.settingSwitch.setChecked(isChecked);
	}

	@Override
	public void setDescriptionVisible(boolean visible) {
		description.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setDescription(String description) {
		this.description.setText(description);
	}

	@Override
	public void setLabel(String label) {
		this.label.setText(label);
	}
}
