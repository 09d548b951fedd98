/*
 * Wraps updateMenu as a Callback. The listener casts its input to MenuRegistry, so passing
 * anything else throws ClassCastException.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

import app.callback.Callback;

public abstract class MenuUpdater extends ContextAware {
    public MenuUpdater(AppContext context) {
        super(context);
    }

    public Callback asListener() {
        return input -> this.updateMenu((MenuRegistry) input);
    }

    protected abstract void updateMenu(MenuRegistry registry);
}
