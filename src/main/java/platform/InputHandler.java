package platform;

/**
 * Raw pointer, mouse and key events in the form input.InputHandler hands them on. Every method
 * returns whether the event was consumed; none is consumed unless an implementation says so.
 */
public interface InputHandler {

    default boolean onKeyDown(int keycode) {
        return false;
    }

    default boolean onKeyUp(int keycode) {
        return false;
    }

    default boolean onKeyTyped(char character) {
        return false;
    }

    default boolean onPointerDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    default boolean onPointerUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    default boolean onPointerDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    default boolean onMouseMoved(int screenX, int screenY) {
        return false;
    }

    default boolean onScrolled(float amountX, float amountY) {
        return false;
    }
}
