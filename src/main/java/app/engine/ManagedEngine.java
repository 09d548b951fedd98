package app.engine;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;

import control.ContinuousRenderingManager;

import lifecycle.BaseItem;

public class ManagedEngine extends Engine implements BaseItem {
    private final ContinuousRenderingManager manager;

    public ManagedEngine() {
        manager = new ContinuousRenderingManager(this);
    }

    @Override
    public void dispose() {
        // Two passes: every BaseItem element is disposed first, and only then is each one handed
        // to removeSystem, one by one.
        for (EntitySystem system : getSystems()) {
            if (system instanceof BaseItem) {
                ((BaseItem) system).dispose();
            }
        }

        for (EntitySystem system : getSystems()) {
            removeSystem(system);
        }
    }

    public ContinuousRenderingManager
    getManager() {
        return manager;
    }
}
