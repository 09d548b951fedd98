/*
 * Deprecated admin palette summary holder whose constructor passes a null view to the base holder.
 */
package com.draveno.wooltasia.summary;

@Deprecated
public class SummaryAdminPaletteViewHolder extends SummaryBaseViewHolder<SummaryPaletteCompositionAdmin> {

    protected SummaryAdminPaletteViewHolder() {
        super(null);
    }
}
