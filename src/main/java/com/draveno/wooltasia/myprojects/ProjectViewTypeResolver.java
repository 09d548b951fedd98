/*
 * Labels each list item with the view-type string the project list adapter uses to pick its holder
 * and layout.
 */
package com.draveno.wooltasia.myprojects;

import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.project.model.ProjectViewModel;
import com.draveno.wooltasia.info.InfoTile;

import app.ui.LabelProvider;

public class ProjectViewTypeResolver extends LabelProvider {

    @Override
    public String format(Object element) {
        return resolveViewType((ViewModel) element);
    }

    /**
     * Any model that is neither a project nor an info tile throws. So every item placed in the
     * list must be one of these two kinds, and a null item fails on getClass.
     */
    public String resolveViewType(ViewModel item) {
        if (item instanceof ProjectViewModel) {
            return "project";
        } else if (item instanceof InfoTile) {
            return "info";
        }

        throw new RuntimeException(String.format("no view type for model: %s", item.getClass()));
    }
}
