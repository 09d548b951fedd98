/*
 * Binds ToolRestoreProjectsActivity's projectList to the RecyclerView with id project_list after
 * the base activity binding has run. On unbind it clears that field, then delegates to the base
 * unbind.
 */
package com.draveno.wooltasia.tools;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class ToolRestoreProjectsActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
    private ToolRestoreProjectsActivity target;

    @UiThread
    public ToolRestoreProjectsActivity_ViewBinding(ToolRestoreProjectsActivity target, View source) {
        super(target, source);
        this.target = target;

        //
        // Binding of elements
        //
        target.projectList = Utils.findRequiredViewAsType(source, R.id.project_list, "field " +
                "'projectList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ToolRestoreProjectsActivity target = this.target;
        // The stored target is nulled during the first unbind, so any later call throws here
        // without touching the activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        //
        // Unbinding of elements
        //
        this.target = null;
        target.projectList = null;

        super.unbind();
    }

}
