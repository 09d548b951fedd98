/*
 * Feeds each raw touch event to both the gesture detector and the controller's raw-input adapter,
 * and reports the event as consumed if either of them takes it. Mouse, scroll and key events
 * bypass the detector and reach only the controller through the adapter.
 */
package gesture;

import control.TouchZoomPanController;

import gestures.GestureHandler;

import input.InputHandler;

/**
 * Gesture detection for a TouchZoomPanController. The controller also handles raw input, so each
 * raw event goes to it after the detector has seen it; either side may consume the event.
 */
public class TouchGestureDetector extends GestureHandler {
    private final InputHandler rawInput;

    public TouchGestureDetector(TouchZoomPanController controller) {
        super(controller);
        // The adapter maps libGDX callbacks onto the controller's on-methods, so the same
        // controller gets both gestures and raw input.
        this.rawInput = new InputHandler(controller);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // The detector sees the touch first. Its answer is stored before the || so that the raw
        // call on the next line always runs, even when the detector consumed the event.
        boolean gesture = super.touchDown(x, y, pointer, button);
        return rawInput.touchDown(x, y, pointer, button) || gesture;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        boolean gesture = super.touchUp(x, y, pointer, button);
        return rawInput.touchUp(x, y, pointer, button) || gesture;
    }

    @Override
    public boolean touchCancelled(int x, int y, int pointer, int button) {
        boolean gesture = super.touchCancelled(x, y, pointer, button);
        return rawInput.touchCancelled(x, y, pointer, button) || gesture;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        boolean gesture = super.touchDragged(x, y, pointer);
        return rawInput.touchDragged(x, y, pointer) || gesture;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        // Mouse, scroll and key events skip the detector and go only to the controller through the
        // adapter.
        return rawInput.mouseMoved(x, y);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return rawInput.scrolled(amountX, amountY);
    }

    @Override
    public boolean keyDown(int keycode) {
        return rawInput.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return rawInput.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return rawInput.keyTyped(character);
    }
}
