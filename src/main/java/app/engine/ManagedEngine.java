package app.engine;

import com.badlogic.ashley.core.a_2;
import com.badlogic.ashley.core.b_2;

import control.ContinuousRenderingManager;

import lifecycle.BaseItem;

public class ManagedEngine extends a_2 implements BaseItem {
    private final ContinuousRenderingManager manager;

    public ManagedEngine() {
        manager = new ContinuousRenderingManager(this);
    }

    @Override
    public void dispose() {
        // Two passes: every BaseItem element is disposed first, and only then is each one handed
        // to e, one by one.
        for (b_2 system : d()) {
            if (system instanceof BaseItem) {
                ((BaseItem) system).dispose();
            }
        }

        for (b_2 system : d()) {
            e(system);
        }
    }

    public ContinuousRenderingManager
    getManager() {
        return manager;
    }
}
