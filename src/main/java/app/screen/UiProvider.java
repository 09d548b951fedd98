/*
 * Common base for the pluggable UI providers, tying each one to an AppContext through
 * ContextAware.
 */
package app.screen;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

public abstract class UiProvider extends ContextAware {

    public UiProvider(AppContext context) {
        super(context);
    }

}
