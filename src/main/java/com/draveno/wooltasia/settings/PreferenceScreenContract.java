package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.ResultListener;

import reactive.Observable;
import reactive.Single;

/**
 * Unit that builds the settings rows. loadSettings emits all of them once, as a list.
 */
public interface PreferenceScreenContract extends ResultListener {
    Observable getSettings();

    Single loadSettings();
}
