/*
 * Grid view contract, with a click subject that AbstractPixelGridPresenter subscribes to.
 */
package app.editor;

import io.reactivex.subjects.BehaviorSubject;

public interface PixelGridView {
    void clickCheck();

    void clickFocus();

    void clickUncheck();

    BehaviorSubject getClickSubject();

    GridStateSource getGridProvider();

    PixelGridCommands getPaletteView();

    void refresh();

    void setPaletteIndex(int index);
}
