/*
 * Hide and show commands; PixelGridView.getPaletteView() returns this type.
 */
package app.editor;

public interface PixelGridCommands {
    void hide();

    void show();
}
