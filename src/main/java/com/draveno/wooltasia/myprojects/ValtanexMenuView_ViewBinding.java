/*
 * Looks up the menu's switcher, style list, technique grid, label, description and create-project
 * button by ID from one source view, and releases them all in unbind.
 */
package com.draveno.wooltasia.myprojects;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.draveno.wooltasia.R;

/**
 * Fills the six view fields of ValtanexMenuView. It implements Unbinder directly, so there are
 * no base fields to handle.
 */
public class ValtanexMenuView_ViewBinding implements Unbinder
{
    /**
     * Holds the menu view only until unbind; the null value afterwards is what detects a repeated
     * unbind.
     */
    private ValtanexMenuView target;

    @UiThread
    public ValtanexMenuView_ViewBinding(ValtanexMenuView target, View source) {
        this.target = target;

        // Each lookup throws during construction if the ID is absent or the view has another type,
        // so a layout missing any of these views fails as soon as the binding is built.
        target.valtanexViewSwitcher = Utils.findRequiredViewAsType(source, R.id.valtanex_view_switcher, "field 'valtanexViewSwitcher'", ViewSwitcher.class);
        target.valtanexStyles = Utils.findRequiredViewAsType(source, R.id.valtanex_styles, "field 'valtanexStyles'", ListView.class);
        target.valtanexTechniqueList = Utils.findRequiredViewAsType(source, R.id.valtanex_techniques_list, "field 'valtanexTechniqueList'", RecyclerView.class);
        target.valtanexTechniqueLabel = Utils.findRequiredViewAsType(source, R.id.valtanex_technique_label, "field 'valtanexTechniqueLabel'", TextView.class);
        target.valtanexTechniqueDescription = Utils.findRequiredViewAsType(source, R.id.valtanex_technique_description, "field 'valtanexTechniqueDescription'", TextView.class);
        target.createProject = Utils.findRequiredViewAsType(source, R.id.fab_create_project, "field 'createProject'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ValtanexMenuView target = this.target;
        // A second call finds target null and throws instead of nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any ValtanexMenuView method that reads these fields, such as
        // setTechniqueLabel, would meet a null reference.
        target.valtanexViewSwitcher = null;
        target.valtanexStyles = null;
        target.valtanexTechniqueList = null;
        target.valtanexTechniqueLabel = null;
        target.valtanexTechniqueDescription = null;
        target.createProject = null;
    }
}
