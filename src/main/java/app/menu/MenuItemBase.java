/*
 * Base for clickable menu entries. Each subclass supplies its section class, icon number, action
 * and label, and each instance is keyed by its runtime class.
 */
package app.menu;

import com.draveno.wooltasia.common.Platform;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextFlag;
import com.draveno.wooltasia.common.context.PlatformAware;

import app.action.EndAction;

public abstract class MenuItemBase extends BaseMenuSection implements ContextFlag, PlatformAware {
    public MenuItemBase(AppContext context) {
        super(context);
    }

    /**
     * Keying by runtime class means two instances of one item class replace each other in section
     * and registry maps and share one menu ID.
     */
    protected Class getKeyClass() {
        return getClass();
    }

    @Override
    public Platform[] getPlatforms() {
        return Platform.values();
    }

    /**
     * Returning null puts the item outside any section.
     */
    protected abstract Class getGroupClass();

    public abstract Integer getIconId();

    public abstract EndAction getAction();

    public abstract String getLabel();
}
