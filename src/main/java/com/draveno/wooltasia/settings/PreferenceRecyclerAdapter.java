/*
 * Recycler list for settings rows. PreferenceViewTypeResolver maps each setting to a view-type
 * string, the layout registrations pair each string with a holder class and layout, and
 * newViewHolder builds the matching holder. Row ids come from the hash of each setting's string
 * model id.
 */
package com.draveno.wooltasia.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.android.ListScreen;
import com.draveno.wooltasia.android.ViewSpec;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.ViewModel;

import app.resources.PrimaryResourceIds;

import app.ui.LabelProvider;

public class PreferenceRecyclerAdapter extends ListScreen implements PreferenceAdapter {

    PreferenceRecyclerAdapter(AppContext wtContext, RecyclerView recyclerView) {
        super(wtContext, recyclerView);
    }

    @Override
    public BaseViewHolder newViewHolder(View itemView, String viewType) {
        // The cases here must match the strings in getLayoutRegistrations and in
        // PreferenceViewTypeResolver; a string missing from the cases yields null.
        switch (viewType) {
            case "preference_info":
                return new InfoViewHolder(itemView);
            case "preference_multiline_info":
                return new MultilineInfoViewHolder(itemView);
            case "preference_switch":
                return new SwitchViewHolder(itemView);
            case "preference_carousel":
                return new CarouselViewHolder(itemView);
            case "preference_screen":
                return new ScreenViewHolder(itemView);
            case "preference_header":
                return new HeaderViewHolder(itemView);
        }
        return null;
    }

    @Override
    protected long getStableId(ViewModel data) {
        // The cast holds as long as only PreferenceSetting items are submitted to this list.
        PreferenceSetting s = (PreferenceSetting) data;
        return stableIdOf(s);
    }

    @Override
    protected int getViewType() {
        return 1;
    }

    @Override
    protected LabelProvider createFormatter() {
        // The formatter supplies the view-type string for each item.
        return new PreferenceViewTypeResolver();
    }

    @Override
    protected ViewSpec[] getLayoutRegistrations() {
        // Screen and info rows share the title-value layout, and each view-type string is
        // registered once.
        return new ViewSpec[]{
                new ViewSpec(ScreenViewHolder.class, PrimaryResourceIds.title_value, "preference_screen"),
                new ViewSpec(InfoViewHolder.class, PrimaryResourceIds.title_value, "preference_info"),
                new ViewSpec(MultilineInfoViewHolder.class, PrimaryResourceIds.title_subtitle, "preference_multiline_info"),
                new ViewSpec(HeaderViewHolder.class, PrimaryResourceIds.single_text, "preference_header"),
                new ViewSpec(SwitchViewHolder.class, PrimaryResourceIds.switch_row, "preference_switch"),
                new ViewSpec(CarouselViewHolder.class, PrimaryResourceIds.stats_panel, "preference_carousel"),
        };
    }

    protected long stableIdOf(PreferenceSetting data) {
        // The model id must be a String; the stable id is its hashCode widened to long, so an id
        // of "a" gives 97.
        String id = (String) data.getModelId();
        return id.hashCode();
    }


}
