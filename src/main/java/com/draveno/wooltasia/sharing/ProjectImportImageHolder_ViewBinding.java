/*
 * Binds the image view, branding view and progress bar of a ProjectImportImageHolder from its item
 * view, and releases them on unbind. It implements Unbinder itself rather than extending an
 * activity binding, so there is no base binding to call before or after.
 */
package com.draveno.wooltasia.sharing;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.DynamicHeightImageView;

public class ProjectImportImageHolder_ViewBinding implements Unbinder {
    private ProjectImportImageHolder target;

    @UiThread
    public ProjectImportImageHolder_ViewBinding(ProjectImportImageHolder target, View source) {
        //
        // Storage of references
        //
        this.target = target;

        //
        // Binding of elements
        //
        target.imageView = Utils.findRequiredViewAsType(source, R.id.project_image, "field " +
                        "'imageView'", DynamicHeightImageView.class);
        // branding is looked up as a plain View, so no view class is checked for it.
        target.branding = Utils.findRequiredView(source, R.id.branding,
                "field 'branding'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field " +
                        "'progressBar'",
                ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectImportImageHolder target = this.target;

        // The first unbind nulls the stored target, so a repeated unbind stops here and throws
        // instead of touching the holder again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        //
        // Unbinding of elements
        //
        this.target = null;
        target.imageView = null;
        target.branding = null;
        target.progressBar = null;
    }
}
