/*
 * Section titled by string 61; the imprint, licenses, privacy and link items group under it.
 */
package app.menu;

import com.draveno.wooltasia.common.context.AppContext;

public class SupportSection extends MenuSection {
    public SupportSection(AppContext context) {
        super(context);
    }

    @Override
    public String getLabel() {
        return this.wtContext.getString(61);
    }
}
