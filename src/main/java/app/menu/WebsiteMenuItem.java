/*
 * Support-section menu entry whose action opens a fixed external link through UiService rather
 * than navigating to an in-app screen.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;

import app.action.EndAction;
import app.screen.UiService;

public class WebsiteMenuItem extends MenuItemBase {
    public WebsiteMenuItem(AppContext context) {
        super(context);
    }

    /**
     * Passes the link string to openLink, the same way the group link item does.
     */
    private void openWebsite() {
        ((UiService) this.wtContext.getService(UiService.class)).openLink("https://shop.example");
    }

    @Override
    protected Class getGroupClass() {
        return SupportSection.class;
    }

    @Override
    public Integer getIconId() {
        return 34;
    }

    @Override
    public EndAction getAction() {
        // getService is called each time the action runs, not when getAction is called.
        return () -> openWebsite();
    }

    @Override
    public String getLabel() {
        return this.wtContext.getString(31);
    }
}
