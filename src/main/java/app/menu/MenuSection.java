/*
 * Ordered, class-keyed set of menu items under one label; a null label means NavMenuBinder adds no
 * submenu for it.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MenuSection extends BaseMenuSection {
    private Map items = new LinkedHashMap();

    public MenuSection(AppContext context) {
        super(context);
    }

    public void addItem(MenuItemBase item) {
        // Items failing either the platform check or the flag check on the context are dropped
        // without notice.
        if (!this.wtContext.isOnPlatform(item) || !this.wtContext.isFlagEnabled(item)) {
            return;
        }
        // A second item of the same class replaces the first but keeps its original position in
        // the LinkedHashMap.
        this.items.put(item.getKeyClass(), item);
    }

    public Class getKeyClass() {
        return getClass();
    }

    public Collection getItems() {
        return this.items.values();
    }

    public boolean isEmpty() {
        return this.items.size() == 0;
    }

    public abstract String getLabel();
}
