/*
 * Section with no title, so NavMenuBinder adds its items to the top-level menu instead of to a
 * submenu.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;

public class UngroupedSection extends MenuSection {
    public UngroupedSection(AppContext context) {
        super(context);
    }

    @Override
    public String getLabel() {
        return null;
    }
}
