/*
 * Settings service contract: a stream from getSettings and the full list of setting items from
 * loadSettings.
 */
package com.draveno.wooltasia.settings;

import com.draveno.wooltasia.common.context.ResultListener;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface PreferenceScreenContract extends ResultListener {
    Flowable getSettings();

    Single loadSettings();
}
