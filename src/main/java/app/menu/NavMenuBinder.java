/*
 * Rebuilds an Android Menu from a MenuRegistry. Each titled section becomes a submenu, untitled
 * sections add their items at the top level, and each item's click runs its action.
 */
package app.menu;

import android.view.Menu;
import android.view.MenuItem;

import com.draveno.wooltasia.common.context.AppContext;

import java.util.Collection;

public class NavMenuBinder extends MenuUpdater {
    private Menu menu;

    public NavMenuBinder(AppContext context, Menu menu) {
        super(context);
        this.menu = menu;
    }

    private static boolean runAction(MenuItemBase item, MenuItem menuItem) {
        item.getAction().run();
        // Returning false leaves the click unconsumed, so the menu's normal item handling still
        // runs after the action.
        return false;
    }

    @Override
    protected void updateMenu(MenuRegistry registry) {
        this.menu.clear();
        for (MenuSection section : (Collection<MenuSection>) registry.getGroups()) {
            // IDs come from class hash codes, so within one run the same section or item class
            // gets the same ID on every rebuild.
            int groupId = section.getKeyClass().hashCode();
            Menu submenu = null;
            if (section.getLabel() != null) {
                submenu = this.menu.addSubMenu(groupId, groupId, 0, section.getLabel());
            }
            for (MenuItemBase item : (Collection<MenuItemBase>) section.getItems()) {
                int itemId = item.getKeyClass().hashCode();
                Menu target = submenu != null ? submenu : this.menu;
                MenuItem menuItem = target.add(groupId, itemId, 0, item.getLabel());
                if (item.getIconId() != null) {
                    // The item's icon number is mapped through getEnumValue to the drawable
                    // resource set here.
                    menuItem.setIcon(((Integer) wtContext.getEnumValue(item.getIconId())).intValue());
                }
                menuItem.setOnMenuItemClickListener(clicked -> runAction(item, clicked));
            }
        }
    }
}
