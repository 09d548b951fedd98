/*
 * Binds ToolRestoreProjectsViewHolder's projectImage to the DynamicHeightImageView with id
 * project_image in the row's view, and releases it on unbind. It implements Unbinder itself and
 * has no base binding to call.
 */
package com.draveno.wooltasia.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.DynamicHeightImageView;

public class ToolRestoreProjectsViewHolder_ViewBinding implements Unbinder {
    private ToolRestoreProjectsViewHolder target;

    @UiThread
    public ToolRestoreProjectsViewHolder_ViewBinding(ToolRestoreProjectsViewHolder target,
                                                     View source) {
        this.target = target;

        //
        // Binding of elements
        //
        target.projectImage = Utils.findRequiredViewAsType(source, R.id.project_image, "field " +
                "'projectImage'", DynamicHeightImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local lets unbind null the stored field first and still clear
        // the holder's view through the copy; a second call sees null and throws.
        ToolRestoreProjectsViewHolder target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        //
        // Unbinding of elements
        //
        this.target = null;
        target.projectImage = null;
    }

}
