/*
 * Serves as the base for label-and-value summary rows. Subclasses supply the label and value text
 * and may opt in to editing. Rows are read-only by default, and edit fails unless overridden. Two
 * rows have the same contents when their editable flag, label and value all match.
 */
package com.draveno.wooltasia.summary;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.ViewModel;

import app.screen.ScreenView;

import util.ByteRuns;

import io.reactivex.Single;

public abstract class SummaryPropertyDetail extends SummaryDetail {

    public SummaryPropertyDetail(AppContext context, Project project) {
        super(context, project);
    }

    public abstract String getPropertyLabel();

    public abstract String getPropertyValue();

    public void onSetValue(Object value) throws NumberFormatException {
    }

    public boolean isEditable() {
        return false;
    }

    public Single edit(ScreenView screen) {
        // This fails at run time unless a subclass overrides it.
        throw new RuntimeException("Not implemented, please implement when making the detail editable!");
    }

    @Override
    public boolean hasSameContents(ViewModel<?> other) {
        // The cast assumes the other model is also a property row; any other type throws
        // ClassCastException.
        SummaryPropertyDetail that = (SummaryPropertyDetail) other;
        return ByteRuns.equal(that.isEditable(), isEditable())
                && ByteRuns.equal(that.getPropertyLabel(), getPropertyLabel())
                && ByteRuns.equal(that.getPropertyValue(), getPropertyValue());
    }
}
