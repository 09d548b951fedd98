/*
 * Support-section menu entry whose action opens a fixed external link through UiService. Its icon
 * number and label string number are read by NavMenuBinder when it builds the menu.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;

import app.action.EndAction;
import app.screen.UiService;

public class FacebookMenuItem extends MenuItemBase {
    public FacebookMenuItem(AppContext context) {
        super(context);
    }

    /**
     * Hands the link string to openLink rather than to navigateTo.
     */
    private void openFacebookGroup() {
        ((UiService) this.wtContext.getService(UiService.class)).openLink("https://www.facebook.com/groups/example");
    }

    @Override
    protected Class getGroupClass() {
        return SupportSection.class;
    }

    @Override
    public Integer getIconId() {
        return 40;
    }

    @Override
    public EndAction getAction() {
        // UiService is fetched only when the returned action runs, not when the menu is built.
        return () -> openFacebookGroup();
    }

    @Override
    public String getLabel() {
        return this.wtContext.getString(120);
    }
}
