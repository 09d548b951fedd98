package app.engine;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;

import control.ContinuousRenderingManager;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.utils.Disposable;

public class ManagedEngine extends Engine implements Disposable {
    private final ContinuousRenderingManager manager;
    private final PendingActions pendingActions = new PendingActions();
    private final RenderRequest renderRequest = new RenderRequest();

    public ManagedEngine() {
        manager = new ContinuousRenderingManager(this);
    }

    @Override
    public void dispose() {
        // Two passes: every BaseItem element is disposed first, and only then is each one handed
        // to removeSystem, one by one.
        for (EntitySystem system : getSystems()) {
            if (system instanceof Disposable) {
                ((Disposable) system).dispose();
            }
        }

        removeAllSystems();
    }

    public ContinuousRenderingManager
    getManager() {
        return manager;
    }

    /**
     * After the systems have run, rendering turns continuous while any of them animates and back to
     * on demand once none does.
     */
    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        manager.refreshRendering();
    }

    public PendingActions getPendingActions() {
        return pendingActions;
    }

    public RenderRequest renderRequest() {
        return renderRequest;
    }

    /**
     * Work queued for the render thread; the owner runs it once per frame, before the update.
     */
    public static class PendingActions {
        private final List<Runnable> actions = new ArrayList<>();

        public synchronized void post(Runnable action) {
            actions.add(action);
        }

        /**
         * Drops what has not run yet, e.g. when a newer camera move replaces an older one.
         */
        public synchronized void cancelAll() {
            actions.clear();
        }

        /**
         * Runs the actions queued before this call in posting order; actions they post wait for the
         * next frame.
         */
        public void runPending() {
            List<Runnable> batch;
            synchronized (this) {
                batch = new ArrayList<>(actions);
                actions.clear();
            }
            for (Runnable action : batch) {
                action.run();
            }
        }
    }

    /**
     * Asks for one more frame after a change. reset is called at the start of each frame.
     */
    public class RenderRequest {
        private volatile boolean requested;

        public void request() {
            requested = true;
            manager.updateRendering();
        }

        public void reset() {
            requested = false;
        }

        public boolean isRequested() {
            return requested;
        }
    }
}
