/*
 * Screen view contract that can create the adapter the settings list is shown in.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import app.screen.ScreenView;

public interface PreferenceListView extends ScreenView {
    PreferenceAdapter createPreferenceAdapter(AppContext wtContext);
}
