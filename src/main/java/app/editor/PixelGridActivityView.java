/*
 * Screen contract that gives access to the grid presenter and view, sets checked, enabled, index,
 * level and visible per item, and shows messages.
 */
package app.editor;

import app.screen.ProjectScoped;

public interface PixelGridActivityView extends ProjectScoped {
    PixelGridPresenter getPresenter();

    PixelGridView getGridView();

    void setItemChecked(Object item, boolean checked);

    void setItemEnabled(Object item, boolean enabled);

    void setItemIndex(Object item, int index);

    void setItemLevel(Object item, int level);

    void setItemVisible(Object item, boolean visible);

    void showMessage(String message);
}
