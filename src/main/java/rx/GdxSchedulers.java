package rx;

import com.badlogic.gdx.Gdx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work on libGDX's render thread, where GL objects (textures, frame buffers) may be made.
 * Each task waits for the start of the next frame.
 */
public abstract class GdxSchedulers {

    private static final Scheduler RENDER_THREAD = Schedulers.from(runnable -> Gdx.app.postRunnable(runnable));

    public static Scheduler renderThread() {
        return RENDER_THREAD;
    }
}
