/*
 * Menu entry under the support section that navigates to the LICENSES screen when its action runs.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;

import app.action.EndAction;
import app.screen.UiService;

public class LicensesMenuItem extends MenuItemBase {
    public LicensesMenuItem(AppContext context) {
        super(context);
    }

    private void openLicenses() {
        ((UiService) this.wtContext.getService(UiService.class)).navigateTo(ScreenId.LICENSES);
    }

    @Override
    protected Class getGroupClass() {
        return SupportSection.class;
    }

    @Override
    public Integer getIconId() {
        // This is not a drawable ID itself. NavMenuBinder passes the number through getEnumValue
        // to get the resource it sets as the icon.
        return 31;
    }

    @Override
    public EndAction getAction() {
        return () -> openLicenses();
    }

    @Override
    public String getLabel() {
        return this.wtContext.getString(150);
    }
}
