/*
 * Binds four ProjectImportActivity fields (the root group, the list, the bottom app bar and the
 * import button) to views looked up by id in the source view, after the base activity binding has
 * run. unbind clears the stored target first, then each of those fields, and hands over to the
 * base unbind last; calling it twice throws.
 */
package com.draveno.wooltasia.sharing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.draveno.wooltasia.R;
import com.draveno.wooltasia.android.WooltasiaActivity_ViewBinding;

public class ProjectImportActivity_ViewBinding extends WooltasiaActivity_ViewBinding {
    private ProjectImportActivity target;

    @UiThread
    public ProjectImportActivity_ViewBinding(ProjectImportActivity target, View source) {
        super(target, source);

        this.target = target;

        //
        // Binding of elements
        //
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'",
                ViewGroup.class);
        // Each lookup throws if the id is absent from the layout or the view found is not of the
        // requested class, so the activity never gets a null or wrongly typed field.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'",
                RecyclerView.class);
        target.bottomAppBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field " +
                        "'bottomAppBar'",
                BottomAppBar.class);
        target.importProject = Utils.findRequiredViewAsType(source, R.id.import_project, "field " +
                        "'importProject'",
                ImageButton.class);
    }

    @Override
    public void unbind() {
        ProjectImportActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        //
        // Unbinding of elements
        //
        this.target = null;
        target.root = null;
        target.list = null;
        target.bottomAppBar = null;
        target.importProject = null;

        super.unbind();
    }
}
