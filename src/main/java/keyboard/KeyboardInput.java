package keyboard;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

/**
 * First in the grid's input chain. It consumes the volume keys, as the activity does, so they
 * never reach the grid's own key handling; every other key travels on.
 */
public class KeyboardInput extends InputAdapter {

    private static boolean isVolumeKey(int keycode) {
        return keycode == Input.Keys.VOLUME_UP || keycode == Input.Keys.VOLUME_DOWN;
    }

    @Override
    public boolean keyDown(int keycode) {
        return isVolumeKey(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return isVolumeKey(keycode);
    }
}
