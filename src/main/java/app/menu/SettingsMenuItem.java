/*
 * Menu entry with no section that navigates to the SETTINGS screen when tapped.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;

import app.action.EndAction;
import app.screen.UiService;

public class SettingsMenuItem extends MenuItemBase {
    public SettingsMenuItem(AppContext context) {
        super(context);
    }

    private void openSettings() {
        ((UiService) this.wtContext.getService(UiService.class)).navigateTo(ScreenId.SETTINGS);
    }

    @Override
    protected Class getGroupClass() {
        // A null group makes MenuRegistry.addItem skip the section lookup and store this item
        // among its pending items instead.
        return null;
    }

    @Override
    public Integer getIconId() {
        return 37;
    }

    @Override
    public EndAction getAction() {
        return () -> openSettings();
    }

    @Override
    public String getLabel() {
        return this.wtContext.getString(243);
    }
}
