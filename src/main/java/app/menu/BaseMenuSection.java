/*
 * Shared base for menu sections and items, which both reach the context through ContextAware.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

public abstract class BaseMenuSection extends ContextAware {
    public BaseMenuSection(AppContext context) {
        super(context);
    }
}
