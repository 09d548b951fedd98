/*
 * Connects SettingsActivity's list field to the RecyclerView with id settings_list in the given
 * source view, and clears that reference again on unbind. The base binding runs first in the
 * constructor and last in unbind, so its fields are set before this class's field and cleared
 * after it.
 */
package com.draveno.wooltasia.settings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
    private SettingsActivity activity;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        //
        // Binding of elements
        //
        activity.list = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'list'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingsActivity activity = this.activity;

        // On a second call the stored activity is already null, so the call fails here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        //
        // Unbinding of elements
        //
        this.activity = null;
        activity.list = null;

        super.unbind();
    }
}
