/*
 * Marker contract for the settings list adapter; it adds nothing beyond the result-provider
 * contract.
 */
package com.draveno.wooltasia.settings;

import app.screen.ResultProvider;

public interface PreferenceAdapter extends ResultProvider {
}
