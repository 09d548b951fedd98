package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.AppContext;

import screen.PageView;

/**
 * Page view that supplies the adapter the settings list is rendered through.
 */
public interface PreferenceListView extends PageView {
    PreferenceAdapter createAdapter(AppContext wtContext);
}
