/*
 * Schema step 54 copies recognised rows of the AppSettings table into the private
 * pref_app_settings SharedPreferences, converting stored codes into preference values, then drops
 * the table. Each row's settingsKey picks the conversion, and other keys store nothing.
 */
package app.migration2;

import migration.Migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class MoveAppSettingsToPreferences extends CursorMigration implements Migration {

    private SharedPreferences preferences;

    public MoveAppSettingsToPreferences() {
        // FlowManager must already be initialised when this migration is constructed, since the
        // preferences are opened here.
        preferences = FlowManager.getContext().getSharedPreferences("pref_app_settings", Context.MODE_PRIVATE);
    }

    @Override
    protected boolean shouldMigrateRow(DatabaseWrapper database, Cursor cursor) {
        return true;
    }

    @Override
    public String[] getColumns() {
        // A null column list makes the query return every column of AppSettings.
        return null;
    }

    @Override
    public String getTableName() {
        return "AppSettings";
    }

    @Override
    public void migrateRow(DatabaseWrapper database, Cursor cursor, int index) {
        MigrationProgress.publishProgress(getVersion());

        int keyIndex = cursor.getColumnIndex("settingsKey");
        int valueIndex = cursor.getColumnIndex("settingsValue");

        String key = cursor.getString(keyIndex);
        SharedPreferences.Editor editor = preferences.edit();
        // Only pixel_size, grid_symbols and selection_color are read; any other key falls through
        // with an empty edit.
        switch (key) {
            case "pixel_size":
                editor.putFloat("pixel_size", pixelSizeFromCode(cursor.getInt(valueIndex)));
                break;
            case "grid_symbols":
                // parseBoolean yields true only for "true" in any letter case; any other text, or
                // null, gives false.
                editor.putBoolean("grid_symbols", Boolean.parseBoolean(cursor.getString(valueIndex)));
                break;
            case "selection_color":
                editor.putInt("selection_color", selectionColorFromCode(cursor.getInt(valueIndex)));
                break;
        }
        // apply writes the edits asynchronously, so the migration does not wait for the disk.
        editor.apply();

        database.execSQL("drop table if exists `AppSettings`;");

        MigrationProgress.events.onNext(MigrationProgress.MigrationMessage.create("move app settings to preferences", 100f));
    }

    private float pixelSizeFromCode(int code) {
        // Codes 1 to 5 map to 0.75, 1.0, 1.5, 2.0 and 2.5, while 0 and any unknown code give 0.5.
        switch (code) {
            case 1:
                return 0.75f;
            case 2:
                return 1.0f;
            case 3:
                return 1.5f;
            case 4:
                return 2.0f;
            case 5:
                return 2.5f;
            case 0:
            default:
                return 0.5f;
        }
    }

    private int selectionColorFromCode(int code) {
        // Unknown codes fall back to the value for code 0.
        switch (code) {
            case 1:
                return 0xffff0000;
            case 2:
                return 0xff000000;
            case 3:
                return 0xff00ff73;
            case 4:
                return 0xffff0088;
            case 0:
            default:
                return 0xffcf40ff;
        }
    }

    public int getVersion() {
        return 54;
    }

}
