/*
 * Menu section headed by context string 310; LoginMenuItem names it as its group.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;

public class AccountSection extends MenuSection {
    public AccountSection(AppContext context) {
        super(context);
    }

    @Override
    public String getLabel() {
        return this.wtContext.getString(310);
    }
}
