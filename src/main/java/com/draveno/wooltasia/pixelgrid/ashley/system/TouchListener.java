package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;

/**
 * Coordinates reach these callbacks already unprojected through getGestureCamera(). When the
 * camera is null, no callback is made.
 */
public interface TouchListener {
  void touchDragStart(float x, float y);

  boolean touchDown(float x, float y);

  boolean touchDrag(float x, float y, float offX, float offY);

  boolean touchTap(float x, float y);

  void setGestureCorners(Vector2 a, Vector2 b, Vector2 c, Vector2 d);

  boolean touchUp(float x, float y);

  boolean gestureInside(Vector2 a, Vector2 b, Vector2 c, Vector2 d);

  boolean touchLongPress(float x, float y);

  Camera getGestureCamera();

  boolean touchHover(float x, float y);

  void gestureReset();
}
