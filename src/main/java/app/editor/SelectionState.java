/*
 * Carries a palette color, a selection and a nullable active flag for
 * AbstractPixelGridPresenter.update().
 */
package app.editor;

import com.draveno.wooltasia.common.entity.PaletteColor;
import com.draveno.wooltasia.pixelgrid.selection.Selection;

public class SelectionState {
    /**
     * Package-private, so code in this package can change these after construction.
     */
    PaletteColor entity;
    /**
     * Boxed so it can be null, which update() treats as inactive.
     */
    Boolean active;
    Selection selection;

    public SelectionState(PaletteColor entity, Selection selection, Boolean active) {
        this.entity = entity;
        this.selection = selection;
        this.active = active;
    }

    public PaletteColor getEntity() {
        return this.entity;
    }

    public Boolean getActive() {
        return this.active;
    }

    public Selection getSelection() {
        return this.selection;
    }
}
