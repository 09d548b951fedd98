package prefs;

import android.content.SharedPreferences;

/**
 * The key-value store the context hands out; reads and the Editor are those of SharedPreferences.
 */
public interface Preferences extends SharedPreferences {
}
