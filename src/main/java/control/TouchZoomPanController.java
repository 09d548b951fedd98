/*
 * Maps gestures, mouse scroll and pointer events onto an abstract view controller. A fling pans, a
 * one-finger pan tilts, a pinch scales the zoom captured at touch down, and scrolling steps the
 * zoom. Subclasses supply getZoom, setZoom, pan and tilt, plus beginDrag and endDrag, which
 * bracket a drag from touch down to pan stop. Raw pointer, mouse-move and key events return false,
 * reporting them as unhandled.
 */
package control;

import com.badlogic.gdx.math.Vector2;

import gestures.GestureHandler;

import platform.InputHandler;

public abstract class TouchZoomPanController extends GestureHandler.Adapter implements InputHandler {
   /**
    * Zoom at the latest touch down. onZoom scales from this value, so a pinch is relative to the
    * gesture's start and is not compounded on every event.
    */
   private float initialZoom = 1.0F;

   @Override
   public boolean onFling(float velocityX, float velocityY, int button) {
      // X velocity is negated before panning, and y is passed unchanged; onPan treats its deltas
      // the same way for tilt.
      this.pan(-velocityX, velocityY);
      return true;
   }

   @Override
   public boolean onPinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
      return true;
   }

   @Override
   public boolean onPointerDragged(int screenX, int screenY, int pointer) {
      return false;
   }

   @Override
   public boolean onTouchDown(float x, float y, int pointer, int button) {
      // Captured before beginDrag, so any onZoom in this gesture scales from the zoom the gesture
      // started with.
      this.initialZoom = this.getZoom();
      this.beginDrag(x, y);
      return super.onTouchDown(x, y, pointer, button);
   }

   protected abstract void beginDrag(float x, float y);

   @Override
   public boolean onZoom(float initialDistance, float distance) {
      // Example: with initialZoom 2 and fingers spreading from 100 to 200 apart, 2 * (100 / 200) =
      // 1, so spreading the fingers lowers the zoom value.
      this.setZoom(this.initialZoom * (initialDistance / distance));
      return true;
   }

   @Override
   public boolean onPanStop(float x, float y, int pointer, int button) {
      this.endDrag(x, y);
      return true;
   }

   protected abstract void endDrag(float x, float y);

   @Override
   public boolean onLongPress(float x, float y) {
      return true;
   }

   @Override
   public boolean onPan(float x, float y, float deltaX, float deltaY) {
      this.tilt(-deltaX, deltaY);
      return true;
   }

   @Override
   public boolean onTap(float x, float y, int count, int button) {
      return super.onTap(x, y, count, button);
   }

   @Override
   public boolean onPointerDown(int screenX, int screenY, int pointer, int button) {
      return false;
   }

   public boolean scrollZoom(int amount) {
      // Each scroll unit adds 0.2; amount 3 on zoom 1 gives 1.6. This method applies no bounds.
      this.setZoom(this.getZoom() + amount * 0.2F);
      return true;
   }

   @Override
   public boolean onMouseMoved(int screenX, int screenY) {
      return false;
   }

   @Override
   public boolean onPointerUp(int screenX, int screenY, int pointer, int button) {
      return false;
   }

   @Override
   public boolean onScrolled(float amountX, float amountY) {
      // The int cast truncates toward zero, so a scroll of 0.5 changes the zoom by 0 but still
      // returns true.
      return this.scrollZoom((int)amountY);
   }

   @Override
   public boolean onKeyDown(int keycode) {
      return false;
   }

   @Override
   public boolean onKeyUp(int keycode) {
      return false;
   }

   @Override
   public boolean onKeyTyped(char character) {
      return false;
   }

   public abstract float getZoom();

   public abstract void pan(float x, float y);

   public abstract void setZoom(float zoom);

   public abstract void tilt(float x, float y);
}
