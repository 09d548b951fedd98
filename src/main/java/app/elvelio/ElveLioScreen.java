/*
 * Menu entry for the booklet: it sits in the ungrouped section with icon id 23 and label string
 * 211, and its action navigates via UiService to ScreenId.SAMPLE_BOOKLET.
 */
package app.elvelio;

import app.action.EndAction;
import app.menu.MenuItemBase;
import app.menu.UngroupedSection;
import app.screen.UiService;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.ui.ScreenId;

public class ElveLioScreen extends MenuItemBase {
    /**
     * Package-private; instances come from ElveLioFeature.createMenuItem.
     */
    ElveLioScreen(final AppContext context) {
        super(context);
    }

    @Override
    protected Class getGroupClass() {
        return UngroupedSection.class;
    }

    @Override
    public Integer getIconId() {
        return 23;
    }

    @Override
    public EndAction getAction() {
        // Returning a method reference means navigation happens only when the action is run, not
        // when it is fetched.
        return this::openElveLio;
    }

    private void openElveLio() {
        wtContext.getService(UiService.class).navigateTo(ScreenId.SAMPLE_BOOKLET);
    }

    @Override
    public String getLabel() {
        return wtContext.getString(211);
    }
}
