/*
 * Transformer applied with compose to the loaded settings in PreferenceListPresenter; its whole
 * behavior comes from BaseDatabase.
 */
package com.draveno.wooltasia.settings;

import app.db.BaseDatabase;

public class PreferenceViewBase extends BaseDatabase {
}
