/*
 * Holder type for the admin token setting whose only constructor is protected and hands null to
 * WooltasiaViewHolder.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.android.WooltasiaViewHolder;

public class SettingAdminTokenViewHolder extends WooltasiaViewHolder {

	protected SettingAdminTokenViewHolder() {
		super(null);
	}
}
