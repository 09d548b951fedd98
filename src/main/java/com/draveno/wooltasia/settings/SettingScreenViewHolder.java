/*
 * Row holder for a screen setting, which shows only a label; createBinding wraps it in a
 * ScreenBinding that sets the text via setLabel.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import binding.SettingBinder;

public class SettingScreenViewHolder extends WooltasiaViewHolder implements ScreenSetting {

	@BindView(R.id.label) TextView label;

	public SettingScreenViewHolder(View view) {
		super(view);
	}

	@Override
	public SettingBinder<?, ?> createBinding(AppContext context) {
		return new ScreenBinding(context, this);
	}

	@Override
	public void setLabel(String label) {
		this.label.setText(label);
	}
}
