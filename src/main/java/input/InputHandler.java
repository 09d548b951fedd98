package input;

import com.badlogic.gdx.InputProcessor;

/**
 * Puts a platform.InputHandler into libGDX's input chain: each InputProcessor event goes to the
 * matching on-method, and its answer decides whether the event travels on.
 */
public class InputHandler implements InputProcessor {
    private final platform.InputHandler target;

    public InputHandler(platform.InputHandler target) {
        this.target = target;
    }

    @Override
    public boolean keyDown(int keycode) {
        return target.onKeyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return target.onKeyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return target.onKeyTyped(character);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return target.onPointerDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return target.onPointerUp(screenX, screenY, pointer, button);
    }

    /**
     * A cancelled touch (the system took the pointer away) ends like a release.
     */
    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return target.onPointerUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return target.onPointerDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return target.onMouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return target.onScrolled(amountX, amountY);
    }
}
