/*
 * Row holder for a carousel setting: createBinding builds a CarouselBinding that drives the row
 * through the CarouselSetting setters, which write label, value and unit text into the bound
 * TextViews.
 */
package com.draveno.wooltasia.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

import binding.SettingBinder;

public class SettingCarouselViewHolder extends WooltasiaViewHolder implements CarouselSetting {

	@BindView(R.id.label) TextView label;
	@BindView(R.id.value) TextView value;
	@BindView(R.id.unit) TextView unit;


	public SettingCarouselViewHolder(View view) {
		super(view);
	}

	@Override
	public SettingBinder<?, ?> createBinding(AppContext services) {
		return new CarouselBinding(services, this);
	}

	@Override
	public void setValue(String value) {
		this.value.setText(value);
	}

	@Override
	public void setUnit(String value) {
		this.unit.setText(value);
	}

	@Override
	public void setUnitVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden unit takes no space in the row.
		unit.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setLabel(String label) {
		this.label.setText(label);
	}
}
