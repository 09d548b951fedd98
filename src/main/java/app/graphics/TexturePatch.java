/*
 * Holds a texture and the float position and size of a rectangle, all set by the constructor.
 */
package app.graphics;

import com.badlogic.gdx.graphics.Texture;

public class TexturePatch {

  private Texture texture;
  private float x, y, width, height;

  public TexturePatch(Texture texture, float x, float y, float width, float height) {
    this.texture = texture;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

}
