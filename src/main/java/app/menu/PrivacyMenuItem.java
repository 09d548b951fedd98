/*
 * Support-section menu entry that navigates to the PRIVACY_POLICY screen, with icon 33 and label
 * string 202.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;

import app.action.EndAction;
import app.screen.UiService;

public class PrivacyMenuItem extends MenuItemBase {
    public PrivacyMenuItem(AppContext context) {
        super(context);
    }

    private void openPrivacyPolicy() {
        ((UiService) this.wtContext.getService(UiService.class)).navigateTo(ScreenId.PRIVACY_POLICY);
    }

    @Override
    protected Class getGroupClass() {
        // Sections are matched by class. This item joins whichever SupportSection MenuRegistry has
        // registered, or stays pending if none is.
        return SupportSection.class;
    }

    @Override
    public Integer getIconId() {
        return 33;
    }

    @Override
    public EndAction getAction() {
        return () -> openPrivacyPolicy();
    }

    @Override
    public String getLabel() {
        return this.wtContext.getString(202);
    }
}
