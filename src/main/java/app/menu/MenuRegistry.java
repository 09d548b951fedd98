/*
 * Collects menu sections and items keyed by class. addGroup registers a non-empty section and
 * refreshes the ordered list that getGroups returns. addItem routes an item into its registered
 * section; otherwise it keeps the item pending and rebuilds the flat list of all items. Pending
 * items are not moved when a matching section is registered later.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuRegistry extends ContextAware {
    private volatile List allItems;
    private volatile Map groupsByClass;
    private volatile List groups;
    private volatile Map pendingItems;

    public MenuRegistry(AppContext context) {
        super(context);
        this.groupsByClass = new LinkedHashMap();
        this.groups = new ArrayList();
        this.pendingItems = new LinkedHashMap();
        this.allItems = new ArrayList();
    }

    private void rebuildGroups() {
        this.allItems = new ArrayList(this.pendingItems.values());
        Iterator it = this.groupsByClass.values().iterator();
        while (it.hasNext()) {
            this.allItems.addAll(((MenuSection) it.next()).getItems());
        }
    }

    public void addGroup(MenuSection group) {
        // Because empty sections are ignored, a section needs items from its own addItem before it
        // can be registered here.
        if (group.isEmpty()) {
            return;
        }
        this.groupsByClass.put(group.getKeyClass(), group);
        // Rebuilt as a fresh list rather than changed in place, so a list already returned by
        // getGroups stays as it was.
        this.groups = new ArrayList(this.groupsByClass.values());
    }

    public Collection getGroups() {
        return this.groups;
    }

    public boolean addItem(MenuItemBase item) {
        Class groupClass = item.getGroupClass();
        if (groupClass != null && this.groupsByClass.containsKey(groupClass)) {
            ((MenuSection) this.groupsByClass.get(groupClass)).addItem(item);
            return true;
        }
        // Keyed by item class, so a second pending item of the same class replaces the first.
        this.pendingItems.put(item.getKeyClass(), item);
        rebuildGroups();
        return true;
    }
}
