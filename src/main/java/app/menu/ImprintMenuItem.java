/*
 * Support-section menu entry whose action navigates to the IMPRINT screen via UiService, with icon
 * 36 and label string 139.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;

import app.action.EndAction;
import app.screen.UiService;

public class ImprintMenuItem extends MenuItemBase {
    public ImprintMenuItem(AppContext context) {
        super(context);
    }

    private void openImprint() {
        ((UiService) this.wtContext.getService(UiService.class)).navigateTo(ScreenId.IMPRINT);
    }

    @Override
    protected Class getGroupClass() {
        return SupportSection.class;
    }

    @Override
    public Integer getIconId() {
        return 36;
    }

    @Override
    public EndAction getAction() {
        // Each call returns a new action. The service lookup and navigation happen only when
        // NavMenuBinder runs it on a click.
        return () -> openImprint();
    }

    @Override
    public String getLabel() {
        return this.wtContext.getString(139);
    }
}
