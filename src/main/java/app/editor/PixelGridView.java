package app.editor;

import io.reactivex.subjects.a_2;

/**
 * getClickSubject() feeds the presenter's click subscription in bindProject().
 */
public interface PixelGridView {
    void clickCheck();

    void clickFocus();

    void clickUncheck();

    a_2 getClickSubject();

    GridStateSource getGridProvider();

    PixelGridCommands getPaletteView();

    void refresh();

    void setPaletteIndex(int index);
}
