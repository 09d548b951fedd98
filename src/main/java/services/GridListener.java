package services;

import com.draveno.wooltasia.pixelgrid.selection.Selection;

/**
 * Told by the grid screen whenever the selection on the grid changes.
 */
public interface GridListener {
    void onGridSelection(Object screen, Selection selection);
}
