package loading;

import com.badlogic.ashley.core.EntitySystem;
import com.draveno.wooltasia.common.context.AppContext;

import app.log.AppLogger;

import control.ContinuousRenderingManager;

/**
 * Marks the preview as loading while the dithered image is computed. The tile capture behind it
 * reads one tile per frame, so rendering stays continuous until hide.
 */
public class LoadingIndicator extends EntitySystem implements ContinuousRenderingManager.ContinuousProvider {
    private final AppContext context;
    private volatile boolean visible;

    public LoadingIndicator(AppContext context) {
        this.context = context;
    }

    public void show() {
        visible = true;
        AppLogger.logTagged("norsalin", "loading");
    }

    public void hide() {
        visible = false;
        AppLogger.logTagged("norsalin", "loaded");
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isContinuous() {
        return visible;
    }
}
