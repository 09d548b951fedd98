package gestures;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

/**
 * libGDX's gesture detector with the app's listener style: Adapter turns the detector's callbacks
 * into on-methods that subclasses override one by one.
 */
public class GestureHandler extends GestureDetector {

    public GestureHandler(GestureDetector.GestureListener listener) {
        super(listener);
    }

    /**
     * Consumes nothing by default. A single tap is reported through onFling(x, y) with its screen
     * position; a second tap within the tap interval calls onTapCancel instead. The end of a pan
     * calls onPanEnd before onPanStop.
     */
    public abstract static class Adapter implements GestureDetector.GestureListener {

        public boolean onTouchDown(float x, float y, int pointer, int button) {
            return false;
        }

        public boolean onTap(float x, float y, int count, int button) {
            return count == 1 ? onFling(x, y) : onTapCancel();
        }

        /**
         * A single tap at the screen position (x, y).
         */
        public boolean onFling(float x, float y) {
            return false;
        }

        public boolean onTapCancel() {
            return false;
        }

        public boolean onLongPress(float x, float y) {
            return false;
        }

        public boolean onFling(float velocityX, float velocityY, int button) {
            return false;
        }

        public boolean onPan(float x, float y, float deltaX, float deltaY) {
            return false;
        }

        public void onPanEnd() {
        }

        public boolean onPanStop(float x, float y, int pointer, int button) {
            return false;
        }

        public boolean onZoom(float initialDistance, float distance) {
            return false;
        }

        public boolean onPinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return onTouchDown(x, y, pointer, button);
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            return onTap(x, y, count, button);
        }

        @Override
        public boolean longPress(float x, float y) {
            return onLongPress(x, y);
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return onFling(velocityX, velocityY, button);
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            return onPan(x, y, deltaX, deltaY);
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            onPanEnd();
            return onPanStop(x, y, pointer, button);
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return onZoom(initialDistance, distance);
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return onPinch(initialPointer1, initialPointer2, pointer1, pointer2);
        }

        /**
         * The zoom and pinch callbacks carry the whole gesture, so its end needs no handling.
         */
        @Override
        public void pinchStop() {
        }
    }
}
