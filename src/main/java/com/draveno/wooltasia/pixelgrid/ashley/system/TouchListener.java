package com.draveno.wooltasia.pixelgrid.ashley.system;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;

/**
 * Coordinates reach these callbacks already unprojected through getCamera(). When the
 * camera is null, no callback is made.
 */
public interface TouchListener {
  void onPanStop(float x, float y);

  boolean onTap(float x, float y);

  boolean onPan(float x, float y, float offX, float offY);

  boolean onZoom(float x, float y);

  void onPinchStop(Vector2 a, Vector2 b, Vector2 c, Vector2 d);

  boolean onFling(float x, float y);

  boolean onPinch(Vector2 a, Vector2 b, Vector2 c, Vector2 d);

  boolean onLongPress(float x, float y);

  Camera getCamera();

  boolean onTapUp(float x, float y);

  void onReset();
}
