/*
 * Setters for a viewport's lock, offset, position, scale, visibility and size.
 */
package app.editor;

public interface ViewportController {
    void setLocked(boolean locked);

    void setOffset(float x, float y);

    void setPosition(float x, float y);

    void setScale(float scale);

    void setShown(boolean shown);

    void setSize(float width, float height);
}
