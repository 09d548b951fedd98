/*
 * Implements both the libGDX InputProcessor and the GestureListener with no-op defaults. This lets
 * one subclass act as its own input processor and as the listener of a GestureDetector, overriding
 * only the callbacks it uses. Every boolean callback here returns false, so any event the subclass
 * leaves alone reaches the next processor in the chain. pinchStop is void and so has nothing to
 * consume.
 */
package gestures;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

/**
 * A libGDX application that takes raw input and gestures itself. Subclasses put a GestureHandler
 * on themselves in front of their own processor and override the events they use; the others are
 * not consumed, so they travel on through the input chain.
 */
public abstract class GestureApplication extends ApplicationAdapter implements InputProcessor, GestureDetector.GestureListener {

    @Override
    public boolean keyDown(int keycode) {
        // Key callbacks return false so keys reach the next processor unless a subclass overrides
        // them.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Raw touch callbacks with integer screen coordinates; returning false leaves the event to
        // the rest of the chain.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * This is the GestureListener overload with float coordinates, separate from the integer
     * InputProcessor touchDown above, so a subclass may override either one independently.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // The gesture callbacks all default to not consumed, so a subclass only needs to override
        // the gestures it reacts to.
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    /**
     * The end of a pinch returns nothing, so an empty body is the complete default.
     */
    @Override
    public void pinchStop() {
    }
}
