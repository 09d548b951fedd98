/*
 * Maps each setting item to the view-type string the recycler adapter uses to pick a row holder,
 * by checking its class in a fixed order.
 */
package com.draveno.wooltasia.settings;

import app.ui.LabelProvider;

public class PreferenceViewTypeResolver extends LabelProvider {
    @Override
    public String format(Object data) {
        return getViewType((PreferenceSetting) data);
    }

    public String getViewType(PreferenceSetting data) {
        // The first matching type wins, so an item that is an instance of two of these classes
        // gets the earlier string.
        if (data instanceof PreferenceInfo)
            return "preference_info";
        if (data instanceof PreferenceMultilineInfo)
            return "preference_multiline_info";
        if (data instanceof PreferenceSettingSwitch)
            return "preference_switch";
        if (data instanceof PreferenceSettingCarousel)
            return "preference_carousel";
        if (data instanceof PreferenceSettingScreen)
            return "preference_screen";
        if (data instanceof PreferenceHeader)
            return "preference_header";

        // Any other setting type fails at once instead of getting a row.
        throw new RuntimeException(String.format("no view type for model %s found!", data.getClass()));
    }
}
